/*
 * Binds the settings version of the shorthand widget: a FrameLayout root with a RoundImageView
 * background and add and setting images, without the plain widget's title. Both inflate overloads
 * end in bind, which finds the three children in a fixed order and returns a binding or throws
 * with the first missing ID.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

import net.csdn.roundview.RoundImageView;

public final class WidgetShorthandSettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView shorthandAdd;

  @NonNull
  public final ImageView shorthandSetting;

  @NonNull
  public final RoundImageView todoWidgetBg;

  /**
   * The background is the second argument although its field is declared last; match the parameter
   * order when calling directly.
   */
  public WidgetShorthandSettingBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView todoWidgetBg, @NonNull ImageView shorthandAdd,
      @NonNull ImageView shorthandSetting) {
    this.rootView = rootView;
    this.shorthandAdd = shorthandAdd;
    this.shorthandSetting = shorthandSetting;
    this.todoWidgetBg = todoWidgetBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetShorthandSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetShorthandSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching by hand keeps root the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.widget_shorthand_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetShorthandSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.todo_widget_bg;
      RoundImageView todoWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (todoWidgetBg == null) {
        break missingId;
      }

      id = R.id.widget_shorthand_add;
      ImageView shorthandAdd = ViewBindings.findChildViewById(rootView, id);
      if (shorthandAdd == null) {
        break missingId;
      }

      id = R.id.widget_shorthand_setting;
      ImageView shorthandSetting = ViewBindings.findChildViewById(rootView, id);
      if (shorthandSetting == null) {
        break missingId;
      }

      return new WidgetShorthandSettingBinding((FrameLayout) rootView, todoWidgetBg, shorthandAdd,
          shorthandSetting);
    }
    // Here id is always the ID of the lookup that just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
