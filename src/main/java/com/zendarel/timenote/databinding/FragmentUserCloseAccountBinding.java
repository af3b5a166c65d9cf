/*
 * Binds the fragment_user_close_account layout and exposes its eight child views as typed fields.
 * They include a QMUIRadiusImageView and a SpinKitView from third-party libraries, and a
 * FrameLayout with the id loading. Callers get a binding either from the inflate methods, which
 * inflate the layout and then call bind, or by calling bind on a root they already hold. bind
 * checks every view in a fixed order and throws on the first one that is missing, so a returned
 * binding never holds null fields.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zendarel.timenote.R;

public final class FragmentUserCloseAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView cancelAccount;

  @NonNull
  public final TextView cancelAccountCancel;

  @NonNull
  public final LinearLayout closeUserLayout;

  @NonNull
  public final QMUIRadiusImageView closeUserPhoto;

  /**
   * FrameLayout with the id loading, typed only as a FrameLayout, so its contents are reached
   * through the view itself.
   */
  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userCloseAccount;

  /**
   * Does no lookups, so a binding built here directly is not checked for missing views.
   */
  public FragmentUserCloseAccountBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView cancelAccount, @NonNull TextView cancelAccountCancel,
      @NonNull LinearLayout closeUserLayout, @NonNull QMUIRadiusImageView closeUserPhoto,
      @NonNull FrameLayout loading, @NonNull SpinKitView spinKit, @NonNull Toolbar toolbar,
      @NonNull TextView userCloseAccount) {
    this.rootLayout = rootLayout;
    this.cancelAccount = cancelAccount;
    this.cancelAccountCancel = cancelAccountCancel;
    this.closeUserLayout = closeUserLayout;
    this.closeUserPhoto = closeUserPhoto;
    this.loading = loading;
    this.spinKit = spinKit;
    this.toolbar = toolbar;
    this.userCloseAccount = userCloseAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentUserCloseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view stays unattached and its layout params are not resolved
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCloseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards only if asked; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.fragment_user_close_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCloseAccountBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // id is updated before every lookup, so a break leaves id on the first missing view; if
      // cancel_account is absent, no later lookup runs and id is R.id.cancel_account.
      id = R.id.cancel_account;
      TextView cancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccount == null) {
        break missingId;
      }

      id = R.id.cancel_account_cancel;
      TextView cancelAccountCancel = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountCancel == null) {
        break missingId;
      }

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

      // Each lookup's declared type must match the inflated view's class, because
      // findChildViewById returns a generic type and the assignment relies on it.
      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_close_account;
      TextView userCloseAccount = ViewBindings.findChildViewById(rootView, id);
      if (userCloseAccount == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null; rootView must be a
      // ConstraintLayout or the cast throws.
      return new FragmentUserCloseAccountBinding((ConstraintLayout) rootView, cancelAccount,
          cancelAccountCancel, closeUserLayout, closeUserPhoto, loading, spinKit, toolbar,
          userCloseAccount);
    }
    // Resolves the id to its package:id/entry name for the message; an id these resources do not
    // know makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
