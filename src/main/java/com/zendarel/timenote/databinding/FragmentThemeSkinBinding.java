/*
 * Binds R.layout.fragment_theme_skin to typed final fields: a ViewPager2, a CircleIndicator,
 * several ImageViews and TextViews, a LinearLayout and a Toolbar. inflate creates the tree and
 * passes it to bind, which finds eleven child views by ID in a fixed order and gives them, with
 * the root, to the constructor. If any ID is not found, bind stops at that one and throws a
 * NullPointerException with its resource name, so callers get either every view or none.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.CircleIndicator;

public final class FragmentThemeSkinBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so a layout with another root class fails there;
   * getRoot returns this view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up as R.id.image_view_pager.
   */
  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final LinearLayout previewButton;

  @NonNull
  public final TextView previewCancel;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView previewUse;

  @NonNull
  public final TextView restoreDefault;

  /**
   * Looked up as R.id.theme_bg.
   */
  @NonNull
  public final ImageView themeBackground;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView useSkin;

  /**
   * Parameter order matches bind's lookup order, and bind passes only non-null views.
   */
  public FragmentThemeSkinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 imagePager, @NonNull CircleIndicator indicator,
      @NonNull LinearLayout previewButton, @NonNull TextView previewCancel,
      @NonNull ImageView previewImage, @NonNull TextView previewUse,
      @NonNull TextView restoreDefault, @NonNull ImageView themeBackground,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView useSkin) {
    this.rootView = rootView;
    this.imagePager = imagePager;
    this.indicator = indicator;
    this.previewButton = previewButton;
    this.previewCancel = previewCancel;
    this.previewImage = previewImage;
    this.previewUse = previewUse;
    this.restoreDefault = restoreDefault;
    this.themeBackground = themeBackground;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.useSkin = useSkin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes layout parameters, and attaching is
    // done by addView so the binding wraps the inflated root itself. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_theme_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeSkinBinding bind(@NonNull View rootView) {
    // Updated before each lookup; after a break it still holds the failing ID for the message.
    int id;
    // Each null result breaks out at once; for example, if preview_image and use_skin are both
    // missing, only preview_image is reported, since it is checked fifth and use_skin last.
    missingId: {
      id = R.id.image_view_pager;
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The generic result is cast to CircleIndicator on assignment, so a different view class
      // under R.id.indicator throws ClassCastException rather than a NullPointerException.
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.preview_button;
      LinearLayout previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.preview_cancel;
      TextView previewCancel = ViewBindings.findChildViewById(rootView, id);
      if (previewCancel == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.preview_use;
      TextView previewUse = ViewBindings.findChildViewById(rootView, id);
      if (previewUse == null) {
        break missingId;
      }

      id = R.id.restore_default;
      TextView restoreDefault = ViewBindings.findChildViewById(rootView, id);
      if (restoreDefault == null) {
        break missingId;
      }

      id = R.id.theme_bg;
      ImageView themeBackground = ViewBindings.findChildViewById(rootView, id);
      if (themeBackground == null) {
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

      id = R.id.use_skin;
      TextView useSkin = ViewBindings.findChildViewById(rootView, id);
      if (useSkin == null) {
        break missingId;
      }

      // Reached only once all eleven lookups have succeeded.
      return new FragmentThemeSkinBinding((ConstraintLayout) rootView, imagePager, indicator,
          previewButton, previewCancel, previewImage, previewUse, restoreDefault, themeBackground,
          toolbar, toolbarTitle, useSkin);
    }
    // The exception is a NullPointerException naming the resource, such as
    // com.zendarel.timenote:id/use_skin, rather than the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
