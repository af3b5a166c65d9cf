/*
 * Binds the fragment_user_close_account_reminder layout and exposes eight child views, including a
 * MaterialCheckBox and a QMUIFrameLayout with the id next. The inflate methods create the view
 * hierarchy and pass its root to bind, and bind can also be called on its own. bind resolves the
 * views in a fixed order, throws a NullPointerException naming the first missing id, and otherwise
 * casts the root to ConstraintLayout and builds the binding.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zendarel.timenote.R;

public final class FragmentUserCloseAccountReminderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout closeUserLayout;

  @NonNull
  public final QMUIRadiusImageView closeUserPhoto;

  /**
   * Typed as QMUIFrameLayout, so the layout's view with the id next must be of that class for the
   * lookup in bind to succeed.
   */
  @NonNull
  public final QMUIFrameLayout next;

  @NonNull
  public final TextView privacyPolicy;

  /**
   * MaterialCheckBox bound from privacy_policy_check; callers read its checked state through this
   * field.
   */
  @NonNull
  public final MaterialCheckBox privacyPolicyCheck;

  @NonNull
  public final TextView textP;

  @NonNull
  public final LinearLayout tip;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the views as given without any lookup or check; bind is the path that verifies them.
   */
  public FragmentUserCloseAccountReminderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout closeUserLayout, @NonNull QMUIRadiusImageView closeUserPhoto,
      @NonNull QMUIFrameLayout next, @NonNull TextView privacyPolicy,
      @NonNull MaterialCheckBox privacyPolicyCheck, @NonNull TextView textP,
      @NonNull LinearLayout tip, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.closeUserLayout = closeUserLayout;
    this.closeUserPhoto = closeUserPhoto;
    this.next = next;
    this.privacyPolicy = privacyPolicy;
    this.privacyPolicyCheck = privacyPolicyCheck;
    this.textP = textP;
    this.tip = tip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentUserCloseAccountReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCloseAccountReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; when attachToParent is true, the code adds the
    // view itself, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_user_close_account_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCloseAccountReminderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // id is set before each lookup so that a break out of the block reports the view that was
      // not found; with close_user_layout missing, the message names close_user_layout.
      id = R.id.close_user_layout;
      LinearLayout closeUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeUserLayout == null) {
        break missingId;
      }

      id = R.id.close_user_photo;
      QMUIRadiusImageView closeUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (closeUserPhoto == null) {
        break missingId;
      }

      id = R.id.next;
      QMUIFrameLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.privacy_policy_check;
      MaterialCheckBox privacyPolicyCheck = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyCheck == null) {
        break missingId;
      }

      id = R.id.text_p;
      TextView textP = ViewBindings.findChildViewById(rootView, id);
      if (textP == null) {
        break missingId;
      }

      id = R.id.tip;
      LinearLayout tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded; the root cast throws ClassCastException for
      // a non-ConstraintLayout root.
      return new FragmentUserCloseAccountReminderBinding((ConstraintLayout) rootView,
          closeUserLayout, closeUserPhoto, next, privacyPolicy, privacyPolicyCheck, textP, tip,
          toolbar);
    }
    // getResourceName gives the package:id/entry form, so the exception text names the missing
    // view rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
