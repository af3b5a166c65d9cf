/*
 * Binds a medium feature-widget layout with a FrameLayout root to six children: two images, three
 * linear layouts and a title. Both inflate overloads end in bind, which searches the six IDs in a
 * fixed order, stops at the first one missing and throws with its resource name, or else returns
 * the binding. Field names drop the widget_ prefix of their IDs, so featureBg comes from
 * widget_feature_bg.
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

public final class WidgetFeatureMediumBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView featureBg;

  @NonNull
  public final LinearLayout featureNote;

  @NonNull
  public final LinearLayout featureOcr;

  @NonNull
  public final ImageView featureSetting;

  @NonNull
  public final LinearLayout featureTemplate;

  @NonNull
  public final TextView featureTitle;

  /**
   * Assigns references only, so a binding built directly skips the ID and type checks that bind
   * performs.
   */
  public WidgetFeatureMediumBinding(@NonNull FrameLayout rootView, @NonNull ImageView featureBg,
      @NonNull LinearLayout featureNote, @NonNull LinearLayout featureOcr,
      @NonNull ImageView featureSetting, @NonNull LinearLayout featureTemplate,
      @NonNull TextView featureTitle) {
    this.rootView = rootView;
    this.featureBg = featureBg;
    this.featureNote = featureNote;
    this.featureOcr = featureOcr;
    this.featureSetting = featureSetting;
    this.featureTemplate = featureTemplate;
    this.featureTitle = featureTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFeatureMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFeatureMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the root's layout params from that
    // parent while still returning the root itself; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.widget_feature_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFeatureMediumBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup so that, on a break, id names the view that was
    // just not found; if widget_feature_ocr is missing, the last three IDs are never searched.
    missingId: {
      id = R.id.widget_feature_bg;
      ImageView featureBg = ViewBindings.findChildViewById(rootView, id);
      if (featureBg == null) {
        break missingId;
      }

      id = R.id.widget_feature_note;
      LinearLayout featureNote = ViewBindings.findChildViewById(rootView, id);
      if (featureNote == null) {
        break missingId;
      }

      id = R.id.widget_feature_ocr;
      LinearLayout featureOcr = ViewBindings.findChildViewById(rootView, id);
      if (featureOcr == null) {
        break missingId;
      }

      id = R.id.widget_feature_setting;
      ImageView featureSetting = ViewBindings.findChildViewById(rootView, id);
      if (featureSetting == null) {
        break missingId;
      }

      id = R.id.widget_feature_template;
      LinearLayout featureTemplate = ViewBindings.findChildViewById(rootView, id);
      if (featureTemplate == null) {
        break missingId;
      }

      id = R.id.widget_feature_title;
      TextView featureTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureTitle == null) {
        break missingId;
      }

      return new WidgetFeatureMediumBinding((FrameLayout) rootView, featureBg, featureNote,
          featureOcr, featureSetting, featureTemplate, featureTitle);
    }
    // getResourceName gives the full package:id/entry name, so a missing title reads "Missing
    // required view with ID: <package>:id/widget_feature_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
