/*
 * Binds the shorthand widget layout, a FrameLayout root with three image views and a title text
 * view found by ID. Both inflate overloads end in bind, which checks the four IDs in a fixed order
 * and either returns a binding holding them or throws, naming the first one missing.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class WidgetShorthandBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView shorthandAdd;

  @NonNull
  public final ImageView shorthandBg;

  @NonNull
  public final ImageView shorthandSetting;

  @NonNull
  public final TextView shorthandTitle;

  public WidgetShorthandBinding(@NonNull FrameLayout rootView, @NonNull ImageView shorthandAdd,
      @NonNull ImageView shorthandBg, @NonNull ImageView shorthandSetting,
      @NonNull TextView shorthandTitle) {
    this.rootView = rootView;
    this.shorthandAdd = shorthandAdd;
    this.shorthandBg = shorthandBg;
    this.shorthandSetting = shorthandSetting;
    this.shorthandTitle = shorthandTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetShorthandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetShorthandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; doing it by hand afterwards keeps root the layout's own root,
    // which bind needs, instead of the parent the inflater would return.
    View root = inflater.inflate(R.layout.widget_shorthand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetShorthandBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves id at the missing view; if
    // widget_shorthand_bg is missing, the setting and title IDs are not searched.
    missingId: {
      id = R.id.widget_shorthand_add;
      ImageView shorthandAdd = ViewBindings.findChildViewById(rootView, id);
      if (shorthandAdd == null) {
        break missingId;
      }

      id = R.id.widget_shorthand_bg;
      ImageView shorthandBg = ViewBindings.findChildViewById(rootView, id);
      if (shorthandBg == null) {
        break missingId;
      }

      id = R.id.widget_shorthand_setting;
      ImageView shorthandSetting = ViewBindings.findChildViewById(rootView, id);
      if (shorthandSetting == null) {
        break missingId;
      }

      id = R.id.widget_shorthand_title;
      TextView shorthandTitle = ViewBindings.findChildViewById(rootView, id);
      if (shorthandTitle == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root and fails with ClassCastException otherwise, after all
      // four lookups succeed.
      return new WidgetShorthandBinding((FrameLayout) rootView, shorthandAdd, shorthandBg,
          shorthandSetting, shorthandTitle);
    }
    // For a missing title this yields "Missing required view with ID:
    // <package>:id/widget_shorthand_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
