/*
 * Gives typed access to the root LinearLayout and nineteen child views of the
 * fragment_password_help layout, among them two QMUIConstraintLayout rows, a Toolbar and sets of
 * title, description and icon views. inflate turns the layout resource into a view tree,
 * optionally adds it to a parent, and then calls bind. bind walks the tree once, finding each
 * child by resource id in a fixed order, and only then calls the constructor. A missing child
 * stops the walk with an exception, so bind either returns a binding with all nineteen children or
 * none at all.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.zendarel.timenote.R;

public final class FragmentPasswordHelpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIConstraintLayout backgroundPrivacy;

  /**
   * Filled from R.id.background_privacy_d, an id that does not match the field name.
   */
  @NonNull
  public final TextView backgroundPrivacyDesc;

  @NonNull
  public final ImageView backgroundPrivacyIcon;

  /**
   * Filled from R.id.background_privacy_t rather than an id spelled like the field.
   */
  @NonNull
  public final TextView backgroundPrivacyTitle;

  @NonNull
  public final ImageView backgroundSwitchButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout modifyPassword;

  @NonNull
  public final TextView openFileName;

  @NonNull
  public final TextView pass;

  @NonNull
  public final ConstraintLayout passwordHelp;

  /**
   * Filled from R.id.password_help_d.
   */
  @NonNull
  public final TextView passwordHelpDesc;

  @NonNull
  public final LinearLayout passwordHelpOpen;

  /**
   * Filled from R.id.password_help_t.
   */
  @NonNull
  public final TextView passwordHelpTitle;

  /**
   * Filled from R.id.read_password_d.
   */
  @NonNull
  public final TextView readPasswordDesc;

  @NonNull
  public final ImageView readPasswordIcon;

  /**
   * Filled from R.id.read_password_t.
   */
  @NonNull
  public final TextView readPasswordTitle;

  @NonNull
  public final QMUIConstraintLayout setReadPassword;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout useBiometric;

  public FragmentPasswordHelpBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIConstraintLayout backgroundPrivacy, @NonNull TextView backgroundPrivacyDesc,
      @NonNull ImageView backgroundPrivacyIcon, @NonNull TextView backgroundPrivacyTitle,
      @NonNull ImageView backgroundSwitchButton, @NonNull ImageView icon,
      @NonNull LinearLayout modifyPassword, @NonNull TextView openFileName, @NonNull TextView pass,
      @NonNull ConstraintLayout passwordHelp, @NonNull TextView passwordHelpDesc,
      @NonNull LinearLayout passwordHelpOpen, @NonNull TextView passwordHelpTitle,
      @NonNull TextView readPasswordDesc, @NonNull ImageView readPasswordIcon,
      @NonNull TextView readPasswordTitle, @NonNull QMUIConstraintLayout setReadPassword,
      @NonNull Toolbar toolbar, @NonNull LinearLayout useBiometric) {
    this.rootView = rootView;
    this.backgroundPrivacy = backgroundPrivacy;
    this.backgroundPrivacyDesc = backgroundPrivacyDesc;
    this.backgroundPrivacyIcon = backgroundPrivacyIcon;
    this.backgroundPrivacyTitle = backgroundPrivacyTitle;
    this.backgroundSwitchButton = backgroundSwitchButton;
    this.icon = icon;
    this.modifyPassword = modifyPassword;
    this.openFileName = openFileName;
    this.pass = pass;
    this.passwordHelp = passwordHelp;
    this.passwordHelpDesc = passwordHelpDesc;
    this.passwordHelpOpen = passwordHelpOpen;
    this.passwordHelpTitle = passwordHelpTitle;
    this.readPasswordDesc = readPasswordDesc;
    this.readPasswordIcon = readPasswordIcon;
    this.readPasswordTitle = readPasswordTitle;
    this.setReadPassword = setReadPassword;
    this.toolbar = toolbar;
    this.useBiometric = useBiometric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with attachToParent false; the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attaching is decided only by attachToParent below; when that flag
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_password_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordHelpBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id holds its resource id.
    int id;
    // id is updated before every lookup, so when a check breaks out, id names the first missing
    // view in this order; for example, if background_privacy_icon is missing, the two views before
    // it are found, id holds R.id.background_privacy_icon, and the remaining sixteen are never
    // searched.
    missingId: {
      id = R.id.background_privacy;
      // findChildViewById searches beneath rootView and yields null when no view carries the id,
      // which is what each check tests.
      QMUIConstraintLayout backgroundPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPrivacy == null) {
        break missingId;
      }

      id = R.id.background_privacy_d;
      TextView backgroundPrivacyDesc = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPrivacyDesc == null) {
        break missingId;
      }

      id = R.id.background_privacy_icon;
      ImageView backgroundPrivacyIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPrivacyIcon == null) {
        break missingId;
      }

      id = R.id.background_privacy_t;
      TextView backgroundPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.background_switch_button;
      ImageView backgroundSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSwitchButton == null) {
        break missingId;
      }

      // The generic lookup infers its return type from the local variable, so a view of another
      // class under this id fails with a ClassCastException instead of a null.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.modify_password;
      LinearLayout modifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (modifyPassword == null) {
        break missingId;
      }

      id = R.id.openFileName;
      TextView openFileName = ViewBindings.findChildViewById(rootView, id);
      if (openFileName == null) {
        break missingId;
      }

      id = R.id.pass;
      TextView pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.password_help;
      ConstraintLayout passwordHelp = ViewBindings.findChildViewById(rootView, id);
      if (passwordHelp == null) {
        break missingId;
      }

      id = R.id.password_help_d;
      TextView passwordHelpDesc = ViewBindings.findChildViewById(rootView, id);
      if (passwordHelpDesc == null) {
        break missingId;
      }

      id = R.id.password_help_open;
      LinearLayout passwordHelpOpen = ViewBindings.findChildViewById(rootView, id);
      if (passwordHelpOpen == null) {
        break missingId;
      }

      id = R.id.password_help_t;
      TextView passwordHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordHelpTitle == null) {
        break missingId;
      }

      id = R.id.read_password_d;
      TextView readPasswordDesc = ViewBindings.findChildViewById(rootView, id);
      if (readPasswordDesc == null) {
        break missingId;
      }

      id = R.id.read_password_icon;
      ImageView readPasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (readPasswordIcon == null) {
        break missingId;
      }

      id = R.id.read_password_t;
      TextView readPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (readPasswordTitle == null) {
        break missingId;
      }

      id = R.id.set_read_password;
      QMUIConstraintLayout setReadPassword = ViewBindings.findChildViewById(rootView, id);
      if (setReadPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.use_biometric;
      LinearLayout useBiometric = ViewBindings.findChildViewById(rootView, id);
      if (useBiometric == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all nineteen lookups succeed, so a root of
      // another type fails here and not earlier.
      return new FragmentPasswordHelpBinding((LinearLayout) rootView, backgroundPrivacy,
          backgroundPrivacyDesc, backgroundPrivacyIcon, backgroundPrivacyTitle,
          backgroundSwitchButton, icon, modifyPassword, openFileName, pass, passwordHelp,
          passwordHelpDesc, passwordHelpOpen, passwordHelpTitle, readPasswordDesc, readPasswordIcon,
          readPasswordTitle, setReadPassword, toolbar, useBiometric);
    }
    // getResourceName gives the package:type/entry name, so a missing toolbar yields a message
    // ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
