/*
 * Binds the template time selector dialog layout, with a LinearLayout root, to nine required
 * children. These are cancel and confirm ImageViews, two TextViews with ids dot and dot2, four
 * WheelViews with ids options1 to options4, and a FrameLayout top bar. Either inflate overload
 * creates the tree and passes it to bind, which resolves the children in that order and throws
 * NullPointerException naming the first id not found. The fields map numbered ids to ordinal
 * names, so options3 is thirdOptions and dot2 is secondDot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timepicker.view.WheelView;

public final class DialogTemplateTimeSelecorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The height and weight selectors bind the same dialog_cancel id as a TextView, but this layout
   * uses an ImageView under it; the field type follows this layout only.
   */
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final TextView dot;

  @NonNull
  public final TextView secondDot;

  /**
   * All four wheels are required; a layout with fewer wheel views fails in bind.
   */
  @NonNull
  public final WheelView firstOptions;

  @NonNull
  public final WheelView secondOptions;

  @NonNull
  public final WheelView thirdOptions;

  @NonNull
  public final WheelView fourthOptions;

  @NonNull
  public final FrameLayout topBar;

  public DialogTemplateTimeSelecorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelButton, @NonNull ImageView confirmButton, @NonNull TextView dot,
      @NonNull TextView secondDot, @NonNull WheelView firstOptions,
      @NonNull WheelView secondOptions, @NonNull WheelView thirdOptions,
      @NonNull WheelView fourthOptions, @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dot = dot;
    this.secondDot = secondDot;
    this.firstOptions = firstOptions;
    this.secondOptions = secondOptions;
    this.thirdOptions = thirdOptions;
    this.fourthOptions = fourthOptions;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplateTimeSelecorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplateTimeSelecorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the fixed dialog_template_time_selecor layout. The parent only supplies layout
    // params unless attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_template_time_selecor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplateTimeSelecorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Worked case: with options1 and options2 present but options3 absent, id is options3 when the
    // break runs. The exception then reads Missing required view with ID: followed by that id's
    // full resource name.
    missingId: {
      id = R.id.dialog_cancel;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_confirm;
      ImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.dot2;
      TextView secondDot = ViewBindings.findChildViewById(rootView, id);
      if (secondDot == null) {
        break missingId;
      }

      id = R.id.options1;
      WheelView firstOptions = ViewBindings.findChildViewById(rootView, id);
      if (firstOptions == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView secondOptions = ViewBindings.findChildViewById(rootView, id);
      if (secondOptions == null) {
        break missingId;
      }

      id = R.id.options3;
      WheelView thirdOptions = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptions == null) {
        break missingId;
      }

      id = R.id.options4;
      WheelView fourthOptions = ViewBindings.findChildViewById(rootView, id);
      if (fourthOptions == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Each field is assigned once here and is final, so the holder always refers to the views of
      // this one inflated tree.
      return new DialogTemplateTimeSelecorBinding((LinearLayout) rootView, cancelButton,
          confirmButton, dot, secondDot, firstOptions, secondOptions, thirdOptions, fourthOptions,
          topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
