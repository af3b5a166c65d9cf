/*
 * Holds direct references to the fourteen child views of the fragment_user_info layout and to its
 * ConstraintLayout root, so callers reach them without repeated lookups. Either inflate overload
 * builds the view tree from R.layout.fragment_user_info and hands the root to bind. bind looks up
 * each required child id in a fixed order and constructs the binding only if every one is present.
 * A missing child makes bind throw a NullPointerException naming that id, so every public field is
 * non-null on any instance bind returns. The fields are final and set once by the constructor, and
 * the class keeps no other state.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteRadiusImageView;

public final class FragmentUserInfoBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts its argument to ConstraintLayout, so a root of
   * another type is not accepted.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QMUILinearLayout bindMobile;

  @NonNull
  public final ImageView bindMobileArrow;

  @NonNull
  public final TextView bindMobileStatus;

  @NonNull
  public final QMUIFrameLayout closeAccount;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final QMUIFrameLayout logOut;

  @NonNull
  public final QMUILinearLayout loginWeixin;

  @NonNull
  public final ProgressBar spinKit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userName;

  @NonNull
  public final NoteRadiusImageView userPhoto;

  @NonNull
  public final ImageView wifiEnableButton;

  /**
   * Stores the given views as they are and checks nothing itself, so the non-null guarantee on the
   * fields comes from bind. Several parameters share a type (TextView, ImageView,
   * QMUILinearLayout), so arguments swapped between them would still compile but bind the wrong
   * views.
   */
  public FragmentUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUILinearLayout bindMobile, @NonNull ImageView bindMobileArrow,
      @NonNull TextView bindMobileStatus, @NonNull QMUIFrameLayout closeAccount,
      @NonNull FrameLayout loading, @NonNull TextView loadingText,
      @NonNull QMUIFrameLayout logOut, @NonNull QMUILinearLayout loginWeixin,
      @NonNull ProgressBar spinKit, @NonNull Toolbar toolbar, @NonNull TextView userId,
      @NonNull TextView userName, @NonNull NoteRadiusImageView userPhoto,
      @NonNull ImageView wifiEnableButton) {
    this.rootView = rootView;
    this.bindMobile = bindMobile;
    this.bindMobileArrow = bindMobileArrow;
    this.bindMobileStatus = bindMobileStatus;
    this.closeAccount = closeAccount;
    this.loading = loading;
    this.loadingText = loadingText;
    this.logOut = logOut;
    this.loginWeixin = loginWeixin;
    this.spinKit = spinKit;
    this.toolbar = toolbar;
    this.userId = userId;
    this.userName = userName;
    this.userPhoto = userPhoto;
    this.wifiEnableButton = wifiEnableButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached. This is the same as calling inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent's type without adding the root to it. Adding happens below, and only when asked
    // for.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in the order written and stops at the first missing one. For example, if
   * both user_id and user_photo are absent, the error names user_id. Each result is assigned to
   * its declared type, so a child of a different class under the same id fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.bind_mobile;
      QMUILinearLayout bindMobile = ViewBindings.findChildViewById(rootView, id);
      if (bindMobile == null) {
        break missingId;
      }

      id = R.id.bind_mobile_arrow;
      ImageView bindMobileArrow = ViewBindings.findChildViewById(rootView, id);
      if (bindMobileArrow == null) {
        break missingId;
      }

      id = R.id.bind_mobile_status;
      TextView bindMobileStatus = ViewBindings.findChildViewById(rootView, id);
      if (bindMobileStatus == null) {
        break missingId;
      }

      id = R.id.close_account;
      QMUIFrameLayout closeAccount = ViewBindings.findChildViewById(rootView, id);
      if (closeAccount == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.log_out;
      QMUIFrameLayout logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.login_weixin;
      QMUILinearLayout loginWeixin = ViewBindings.findChildViewById(rootView, id);
      if (loginWeixin == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      ProgressBar spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_photo;
      // The layout must declare user_photo as a NoteRadiusImageView or a subclass of it, or this
      // assignment fails.
      NoteRadiusImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.wifi_enable_button;
      ImageView wifiEnableButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiEnableButton == null) {
        break missingId;
      }

      // Even after every child has been found, a root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      return new FragmentUserInfoBinding((ConstraintLayout) rootView, bindMobile, bindMobileArrow,
          bindMobileStatus, closeAccount, loading, loadingText, logOut, loginWeixin, spinKit,
          toolbar, userId, userName, userPhoto, wifiEnableButton);
    }
    // Reached only by a break. The name has the package:type/entry form, e.g. "Missing required
    // view with ID: com.zendarel.timenote:id/user_photo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
