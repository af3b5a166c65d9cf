/*
 * Binds the settings version of the medium feature widget: the same five feature children as the
 * plain widget's layout, plus a RoundImageView background, under a FrameLayout root. Inflation
 * attaches by hand after inflating so that bind receives this layout's root. Then bind finds the
 * six children in a fixed order, starting with the background, and throws naming the first missing
 * ID.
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

import net.csdn.roundview.RoundImageView;

public final class WidgetFeatureMediumSettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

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

  @NonNull
  public final RoundImageView todoWidgetBg;

  /**
   * The background comes second here, right after the root, although its field is declared last;
   * callers of this constructor must follow the parameter order, not the field order.
   */
  public WidgetFeatureMediumSettingBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView todoWidgetBg, @NonNull LinearLayout featureNote,
      @NonNull LinearLayout featureOcr, @NonNull ImageView featureSetting,
      @NonNull LinearLayout featureTemplate, @NonNull TextView featureTitle) {
    this.rootView = rootView;
    this.featureNote = featureNote;
    this.featureOcr = featureOcr;
    this.featureSetting = featureSetting;
    this.featureTemplate = featureTemplate;
    this.featureTitle = featureTitle;
    this.todoWidgetBg = todoWidgetBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFeatureMediumSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFeatureMediumSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout's own root, which bind casts to
    // FrameLayout; the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.widget_feature_medium_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFeatureMediumSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.todo_widget_bg;
      RoundImageView todoWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (todoWidgetBg == null) {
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

      // The cast assumes the root is a FrameLayout; otherwise it fails with ClassCastException
      // only after all six children were found.
      return new WidgetFeatureMediumSettingBinding((FrameLayout) rootView, todoWidgetBg,
          featureNote, featureOcr, featureSetting, featureTemplate, featureTitle);
    }
    // Reached only through a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
