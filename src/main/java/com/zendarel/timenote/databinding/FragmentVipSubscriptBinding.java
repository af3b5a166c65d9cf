/*
 * Holds direct references to the eight child views of the fragment_vip_subscript layout and to its
 * ConstraintLayout root. The inflate overloads create that tree and pass its root to bind. bind
 * resolves the eight ids in a fixed order and builds the binding only when all of them exist;
 * otherwise it throws a NullPointerException naming the first missing id. Every field is therefore
 * non-null on any instance bind returns, and the fields are final.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.zendarel.timenote.R;

public final class FragmentVipSubscriptBinding implements ViewBinding {
  /**
   * The top view returned by getRoot. bind casts the given root to ConstraintLayout, so the layout
   * must start with one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView agreePolicy;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView openFileName;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout userVipSubscript;

  @NonNull
  public final ImageView userVipSubscriptIcon;

  @NonNull
  public final TextView userVipSubscriptState;

  /**
   * Stores the views without checks. The argument order in bind's call must match this parameter
   * order, since the three TextView parameters could be swapped without a compile error.
   */
  public FragmentVipSubscriptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreePolicy, @NonNull FrameLayout loading, @NonNull TextView openFileName,
      @NonNull SpinKitView spinKit, @NonNull Toolbar toolbar,
      @NonNull LinearLayout userVipSubscript, @NonNull ImageView userVipSubscriptIcon,
      @NonNull TextView userVipSubscriptState) {
    this.rootView = rootView;
    this.agreePolicy = agreePolicy;
    this.loading = loading;
    this.openFileName = openFileName;
    this.spinKit = spinKit;
    this.toolbar = toolbar;
    this.userVipSubscript = userVipSubscript;
    this.userVipSubscriptIcon = userVipSubscriptIcon;
    this.userVipSubscriptState = userVipSubscriptState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached, the same as inflate(inflater, null,
   * false).
   */
  @NonNull
  public static FragmentVipSubscriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipSubscriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params;
    // attachToRoot false keeps it detached until the step below.
    View root = inflater.inflate(R.layout.fragment_vip_subscript, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing id in the order written. For example, with toolbar and
   * user_vip_subscript_state both absent, the message names toolbar. A child whose class does not
   * match its declared type fails with ClassCastException instead.
   */
  @NonNull
  public static FragmentVipSubscriptBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.agree_policy;
      TextView agreePolicy = ViewBindings.findChildViewById(rootView, id);
      if (agreePolicy == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // This id is spelled in camel case, while the others here use underscores.
      id = R.id.openFileName;
      TextView openFileName = ViewBindings.findChildViewById(rootView, id);
      if (openFileName == null) {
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

      id = R.id.user_vip_subscript;
      LinearLayout userVipSubscript = ViewBindings.findChildViewById(rootView, id);
      if (userVipSubscript == null) {
        break missingId;
      }

      id = R.id.user_vip_subscript_icon;
      ImageView userVipSubscriptIcon = ViewBindings.findChildViewById(rootView, id);
      if (userVipSubscriptIcon == null) {
        break missingId;
      }

      id = R.id.user_vip_subscript_state;
      TextView userVipSubscriptState = ViewBindings.findChildViewById(rootView, id);
      if (userVipSubscriptState == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. A root that is not a ConstraintLayout still
      // makes this cast throw ClassCastException.
      return new FragmentVipSubscriptBinding((ConstraintLayout) rootView, agreePolicy, loading,
          openFileName, spinKit, toolbar, userVipSubscript, userVipSubscriptIcon,
          userVipSubscriptState);
    }
    // Only a break reaches here. The name has the package:type/entry form, e.g.
    // "com.zendarel.timenote:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
