/*
 * Builds a typed holder for the views of R.layout.fragment_set_password so that callers get each
 * required view as a final field instead of looking it up. inflate creates the view tree and hands
 * it to bind. bind fetches ten child views by ID in a fixed order and passes them, with the root,
 * to the constructor. A missing view ends the lookups at once and raises a NullPointerException
 * naming that ID, so a binding is either complete or never built.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.PasswordView;

public final class FragmentSetPasswordBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; bind casts its argument to
   * LinearLayout, so the layout's root must be one or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView inputPasswordError;

  @NonNull
  public final TextView inputSubtitle;

  @NonNull
  public final PasswordView passwordView;

  @NonNull
  public final TextView switchUnlockMode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final QMUIFrameLayout verifyBiometric;

  @NonNull
  public final QMUILinearLayout verifyPassword;

  @NonNull
  public final ImageView verifyUseBiometric;

  /**
   * Parameters follow the same order as bind's lookups, and bind calls this only after every view
   * has been found non-null.
   */
  public FragmentSetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView forgotPassword, @NonNull TextView inputPasswordError,
      @NonNull TextView inputSubtitle, @NonNull PasswordView passwordView,
      @NonNull TextView switchUnlockMode, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull QMUIFrameLayout verifyBiometric, @NonNull QMUILinearLayout verifyPassword,
      @NonNull ImageView verifyUseBiometric) {
    this.rootView = rootView;
    this.forgotPassword = forgotPassword;
    this.inputPasswordError = inputPasswordError;
    this.inputSubtitle = inputSubtitle;
    this.passwordView = passwordView;
    this.switchUnlockMode = switchUnlockMode;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.verifyBiometric = verifyBiometric;
    this.verifyPassword = verifyPassword;
    this.verifyUseBiometric = verifyUseBiometric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so no parent supplies layout parameters for the
    // root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; a given parent
    // only supplies layout parameters, and attaching is done by addView below so bind always
    // receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_set_password, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPasswordBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labeled block on its first null and skips the rest; for
    // example, if toolbar and verify_biometric are both absent, toolbar is checked sixth and is
    // the one named in the error.
    missingId: {
      id = R.id.forgot_password;
      // findChildViewById searches the views under rootView and returns null when none has the ID;
      // its generic result is cast to the declared type on assignment, so a view of another class
      // under this ID throws ClassCastException.
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.input_password_error;
      TextView inputPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordError == null) {
        break missingId;
      }

      id = R.id.input_subtitle;
      TextView inputSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (inputSubtitle == null) {
        break missingId;
      }

      id = R.id.password_view;
      PasswordView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.switch_unlock_mode;
      TextView switchUnlockMode = ViewBindings.findChildViewById(rootView, id);
      if (switchUnlockMode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.verify_biometric;
      QMUIFrameLayout verifyBiometric = ViewBindings.findChildViewById(rootView, id);
      if (verifyBiometric == null) {
        break missingId;
      }

      id = R.id.verify_password;
      QMUILinearLayout verifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (verifyPassword == null) {
        break missingId;
      }

      id = R.id.verify_use_biometric;
      ImageView verifyUseBiometric = ViewBindings.findChildViewById(rootView, id);
      if (verifyUseBiometric == null) {
        break missingId;
      }

      return new FragmentSetPasswordBinding((LinearLayout) rootView, forgotPassword,
          inputPasswordError, inputSubtitle, passwordView, switchUnlockMode, toolbar, toolbarTitle,
          verifyBiometric, verifyPassword, verifyUseBiometric);
    }
    // Turns the numeric ID into a readable name for the message, such as
    // com.zendarel.timenote:id/forgot_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
