/*
 * Gives typed access to the views of the fragment_widget_setting layout. inflate creates the tree
 * and passes its root to bind. bind looks up seven children by id in a fixed order, then either
 * builds the binding from all of them or throws, naming the first id it could not find. The root
 * must be a ConstraintLayout for the final cast to succeed. Every field is assigned once in the
 * constructor and never changes afterwards.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.WeightFlowLayout;

import net.csdn.roundview.RoundFrameLayout;
import net.csdn.roundview.RoundLinearLayout;
import net.csdn.roundview.RoundTextView;

public final class FragmentWidgetSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView alphaProgress;

  @NonNull
  public final RoundTextView applyStyle;

  @NonNull
  public final WeightFlowLayout bgColorSettingList;

  @NonNull
  public final RoundLinearLayout bottomSetting;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SeekBar widgetAlphaSeekbar;

  @NonNull
  public final RoundFrameLayout widgetContainer;

  /**
   * Assigns the views without any checks; bind is the path that ensures none of them is null.
   */
  public FragmentWidgetSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alphaProgress, @NonNull RoundTextView applyStyle,
      @NonNull WeightFlowLayout bgColorSettingList, @NonNull RoundLinearLayout bottomSetting,
      @NonNull Toolbar toolbar, @NonNull SeekBar widgetAlphaSeekbar,
      @NonNull RoundFrameLayout widgetContainer) {
    this.rootView = rootView;
    this.alphaProgress = alphaProgress;
    this.applyStyle = applyStyle;
    this.bgColorSettingList = bgColorSettingList;
    this.bottomSetting = bottomSetting;
    this.toolbar = toolbar;
    this.widgetAlphaSeekbar = widgetAlphaSeekbar;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, so attachToParent alone decides whether parent.addView runs.
    // A null parent combined with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.fragment_widget_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup overwrites id before searching, so a break leaves id naming the absent view. For
    // example, if widget_alpha_seekbar is absent, the five earlier lookups succeed, the message
    // names widget_alpha_seekbar, and widget_container is never searched.
    missingId: {
      id = R.id.alpha_progress;
      TextView alphaProgress = ViewBindings.findChildViewById(rootView, id);
      if (alphaProgress == null) {
        break missingId;
      }

      id = R.id.apply_style;
      RoundTextView applyStyle = ViewBindings.findChildViewById(rootView, id);
      if (applyStyle == null) {
        break missingId;
      }

      id = R.id.bgColorSettingList;
      WeightFlowLayout bgColorSettingList = ViewBindings.findChildViewById(rootView, id);
      if (bgColorSettingList == null) {
        break missingId;
      }

      id = R.id.bottom_setting;
      RoundLinearLayout bottomSetting = ViewBindings.findChildViewById(rootView, id);
      if (bottomSetting == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.widget_alpha_seekbar;
      SeekBar widgetAlphaSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (widgetAlphaSeekbar == null) {
        break missingId;
      }

      id = R.id.widget_container;
      RoundFrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even though every child was found.
      return new FragmentWidgetSettingBinding((ConstraintLayout) rootView, alphaProgress,
          applyStyle, bgColorSettingList, bottomSetting, toolbar, widgetAlphaSeekbar,
          widgetContainer);
    }
    // Reached only by a break, after which id still holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
