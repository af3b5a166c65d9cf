/*
 * Holds typed references to the views of the widget_todo_setting_large layout: a FrameLayout root
 * holding a LinearLayout, a RoundImageView and two ImageViews. Both inflate overloads end in bind.
 * bind looks up each child by ID in a fixed order and builds the binding only when all four are
 * found. Otherwise it throws a NullPointerException naming the first ID that was missing. getRoot
 * returns the FrameLayout so the whole tree can be handed on in one piece.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

import net.csdn.roundview.RoundImageView;

public final class WidgetTodoSettingLargeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout todoRoot;

  @NonNull
  public final RoundImageView todoWidgetBg;

  @NonNull
  public final ImageView widgetTodoAdd;

  @NonNull
  public final ImageView widgetTodoSetting;

  public WidgetTodoSettingLargeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout todoRoot, @NonNull RoundImageView todoWidgetBg,
      @NonNull ImageView widgetTodoAdd, @NonNull ImageView widgetTodoSetting) {
    this.rootView = rootView;
    this.todoRoot = todoRoot;
    this.todoWidgetBg = todoWidgetBg;
    this.widgetTodoAdd = widgetTodoAdd;
    this.widgetTodoSetting = widgetTodoSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTodoSettingLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTodoSettingLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that inflate returns the layout's own root rather than
    // the parent. When attaching was asked for, the root is added by hand just below, and bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.widget_todo_setting_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTodoSettingLargeBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    // The first null lookup leaves this labeled block through break. The return inside the block
    // is reached only when every lookup succeeded, so the code after the block runs only on
    // failure, with id still holding the missing view's ID.
    missingId: {
      id = R.id.todo_root;
      LinearLayout todoRoot = ViewBindings.findChildViewById(rootView, id);
      if (todoRoot == null) {
        break missingId;
      }

      id = R.id.todo_widget_bg;
      RoundImageView todoWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (todoWidgetBg == null) {
        break missingId;
      }

      id = R.id.widget_todo_add;
      ImageView widgetTodoAdd = ViewBindings.findChildViewById(rootView, id);
      if (widgetTodoAdd == null) {
        break missingId;
      }

      id = R.id.widget_todo_setting;
      ImageView widgetTodoSetting = ViewBindings.findChildViewById(rootView, id);
      if (widgetTodoSetting == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other view type throws
      // ClassCastException here.
      return new WidgetTodoSettingLargeBinding((FrameLayout) rootView, todoRoot, todoWidgetBg,
          widgetTodoAdd, widgetTodoSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
