/*
 * Exposes the eleven named child views of the fragment_contact_us layout as final typed fields
 * beneath a ConstraintLayout root. The inflate overloads only create the tree from the layout and
 * pass it to bind, and bind does every lookup. When every id resolves, a binding is built from the
 * found views. When one does not, the scan stops and a NullPointerException names that id. Most
 * entries are LinearLayouts, with three TextViews and one Toolbar.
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

import com.zendarel.timenote.R;

public final class FragmentContactUsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Toolbar, found by the id about_us.
   */
  @NonNull
  public final Toolbar aboutUs;

  @NonNull
  public final LinearLayout addQqGroup;

  @NonNull
  public final TextView curVersion;

  @NonNull
  public final LinearLayout curVersionBox;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final LinearLayout newUserHelp;

  @NonNull
  public final TextView openFileName;

  @NonNull
  public final LinearLayout privacyPolicy;

  @NonNull
  public final LinearLayout userAgreement;

  @NonNull
  public final LinearLayout userVipSubscript;

  @NonNull
  public final TextView userVipSubscriptState;

  /**
   * No validation happens here; a binding built directly holds whatever views the caller passes,
   * while bind only passes views it actually found.
   */
  public FragmentContactUsBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar aboutUs,
      @NonNull LinearLayout addQqGroup, @NonNull TextView curVersion,
      @NonNull LinearLayout curVersionBox, @NonNull LinearLayout feedback,
      @NonNull LinearLayout newUserHelp, @NonNull TextView openFileName,
      @NonNull LinearLayout privacyPolicy, @NonNull LinearLayout userAgreement,
      @NonNull LinearLayout userVipSubscript, @NonNull TextView userVipSubscriptState) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.addQqGroup = addQqGroup;
    this.curVersion = curVersion;
    this.curVersionBox = curVersionBox;
    this.feedback = feedback;
    this.newUserHelp = newUserHelp;
    this.openFileName = openFileName;
    this.privacyPolicy = privacyPolicy;
    this.userAgreement = userAgreement;
    this.userVipSubscript = userVipSubscript;
    this.userVipSubscriptState = userVipSubscriptState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to the constructor, not a new lookup.
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root stays detached but carries layout params built for
    // parent, if one is given. With true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes id before the search, so a failing one leaves its own id behind. If
    // feedback is absent, about_us through cur_version_box have passed, feedback is the id
    // reported, and later views are never searched.
    missingId: {
      id = R.id.about_us;
      Toolbar aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.add_qq_group;
      LinearLayout addQqGroup = ViewBindings.findChildViewById(rootView, id);
      if (addQqGroup == null) {
        break missingId;
      }

      id = R.id.cur_version;
      TextView curVersion = ViewBindings.findChildViewById(rootView, id);
      if (curVersion == null) {
        break missingId;
      }

      id = R.id.cur_version_box;
      LinearLayout curVersionBox = ViewBindings.findChildViewById(rootView, id);
      if (curVersionBox == null) {
        break missingId;
      }

      id = R.id.feedback;
      LinearLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.new_user_help;
      LinearLayout newUserHelp = ViewBindings.findChildViewById(rootView, id);
      if (newUserHelp == null) {
        break missingId;
      }

      id = R.id.openFileName;
      TextView openFileName = ViewBindings.findChildViewById(rootView, id);
      if (openFileName == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      LinearLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      LinearLayout userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.user_vip_subscript;
      LinearLayout userVipSubscript = ViewBindings.findChildViewById(rootView, id);
      if (userVipSubscript == null) {
        break missingId;
      }

      id = R.id.user_vip_subscript_state;
      TextView userVipSubscriptState = ViewBindings.findChildViewById(rootView, id);
      if (userVipSubscriptState == null) {
        break missingId;
      }

      // Only reachable with all eleven views non-null; the cast fails unless the layout's root is
      // a ConstraintLayout.
      return new FragmentContactUsBinding((ConstraintLayout) rootView, aboutUs, addQqGroup,
          curVersion, curVersionBox, feedback, newUserHelp, openFileName, privacyPolicy,
          userAgreement, userVipSubscript, userVipSubscriptState);
    }
    // Turns the failing int id into its package:type/entry name so the exception message can be
    // read without a resource table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
