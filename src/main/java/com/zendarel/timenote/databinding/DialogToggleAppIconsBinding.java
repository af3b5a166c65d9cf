/*
 * Exposes the views of the dialog_toggle_app_icons layout: a LinearLayout root with a close image,
 * a ConstraintLayout section, a WeightFlowLayout container and two plain views. inflate creates
 * the tree and hands its root to bind. bind resolves the five children in a fixed order and builds
 * the binding only when all are found. Otherwise it throws with the resource name of the first
 * missing one.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.WeightFlowLayout;

public final class DialogToggleAppIconsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ConstraintLayout appIconsLayout;

  /**
   * Declared as WeightFlowLayout, so the view at R.id.icons_container must be that class or a
   * subclass. Any other class makes the typed assignment in bind fail with a ClassCastException.
   */
  @NonNull
  public final WeightFlowLayout iconsContainer;

  /**
   * Typed as plain View, so any view class at R.id.line_bg_1 and R.id.line_bg_2 is accepted.
   */
  @NonNull
  public final View lineBg1;

  @NonNull
  public final View lineBg2;

  public DialogToggleAppIconsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeImage, @NonNull ConstraintLayout appIconsLayout,
      @NonNull WeightFlowLayout iconsContainer, @NonNull View lineBg1, @NonNull View lineBg2) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.appIconsLayout = appIconsLayout;
    this.iconsContainer = iconsContainer;
    this.lineBg1 = lineBg1;
    this.lineBg2 = lineBg2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToggleAppIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToggleAppIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_toggle_app_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToggleAppIconsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The close image is found by R.id.app_icon_select_close, an id that differs from the field
      // name closeImage.
      id = R.id.app_icon_select_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.app_icons;
      ConstraintLayout appIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (appIconsLayout == null) {
        break missingId;
      }

      id = R.id.icons_container;
      WeightFlowLayout iconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconsContainer == null) {
        break missingId;
      }

      id = R.id.line_bg_1;
      View lineBg1 = ViewBindings.findChildViewById(rootView, id);
      if (lineBg1 == null) {
        break missingId;
      }

      id = R.id.line_bg_2;
      View lineBg2 = ViewBindings.findChildViewById(rootView, id);
      if (lineBg2 == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; the root must be a LinearLayout for
      // this cast to pass.
      return new DialogToggleAppIconsBinding((LinearLayout) rootView, closeImage, appIconsLayout,
          iconsContainer, lineBg1, lineBg2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
