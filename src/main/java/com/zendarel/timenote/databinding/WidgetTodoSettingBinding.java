/*
 * Binds the to-do widget settings layout: a FrameLayout root holding a RoundImageView background
 * and add and setting images. Both inflate overloads end in bind, which looks up the three
 * children in a fixed order and returns a binding, or throws naming the first missing ID.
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

public final class WidgetTodoSettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView todoAdd;

  @NonNull
  public final ImageView todoSetting;

  @NonNull
  public final RoundImageView todoWidgetBg;

  /**
   * The background precedes the add and setting images in the parameter list, which differs from
   * the field order.
   */
  public WidgetTodoSettingBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView todoWidgetBg,
      @NonNull ImageView todoAdd, @NonNull ImageView todoSetting) {
    this.rootView = rootView;
    this.todoAdd = todoAdd;
    this.todoSetting = todoSetting;
    this.todoWidgetBg = todoWidgetBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTodoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTodoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root for bind; the parent, when
    // given, supplies layout params and addView attaches it.
    View root = inflater.inflate(R.layout.widget_todo_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTodoSettingBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the view just searched; with widget_todo_add missing,
    // widget_todo_setting is never searched and the error names widget_todo_add.
    missingId: {
      id = R.id.todo_widget_bg;
      RoundImageView todoWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (todoWidgetBg == null) {
        break missingId;
      }

      id = R.id.widget_todo_add;
      ImageView todoAdd = ViewBindings.findChildViewById(rootView, id);
      if (todoAdd == null) {
        break missingId;
      }

      id = R.id.widget_todo_setting;
      ImageView todoSetting = ViewBindings.findChildViewById(rootView, id);
      if (todoSetting == null) {
        break missingId;
      }

      return new WidgetTodoSettingBinding((FrameLayout) rootView, todoWidgetBg, todoAdd, todoSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
