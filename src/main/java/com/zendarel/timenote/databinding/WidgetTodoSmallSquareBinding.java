/*
 * Gives typed access to the widget_todo_small_square layout: a FrameLayout root with two
 * TextViews, three ImageViews and a ListView, all required. Inflating the layout or binding an
 * existing root both go through bind. bind checks the six children one by one and stops at the
 * first that findChildViewById cannot find. A complete set becomes a new binding. A gap ends in a
 * NullPointerException carrying the missing ID's resource name, so a layout and this class that
 * disagree fail on the first bind rather than later.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class WidgetTodoSmallSquareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView todoRoot;

  @NonNull
  public final ImageView todoWidgetBg;

  @NonNull
  public final ImageView widgetTodoAdd;

  @NonNull
  public final TextView widgetTodoEmpty;

  @NonNull
  public final ListView widgetTodoListview;

  @NonNull
  public final ImageView widgetTodoSetting;

  public WidgetTodoSmallSquareBinding(@NonNull FrameLayout rootView, @NonNull TextView todoRoot,
      @NonNull ImageView todoWidgetBg, @NonNull ImageView widgetTodoAdd,
      @NonNull TextView widgetTodoEmpty, @NonNull ListView widgetTodoListview,
      @NonNull ImageView widgetTodoSetting) {
    this.rootView = rootView;
    this.todoRoot = todoRoot;
    this.todoWidgetBg = todoWidgetBg;
    this.widgetTodoAdd = widgetTodoAdd;
    this.widgetTodoEmpty = widgetTodoEmpty;
    this.widgetTodoListview = widgetTodoListview;
    this.widgetTodoSetting = widgetTodoSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTodoSmallSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: there is no parent, so nothing is attached and the root has
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTodoSmallSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned rather than the parent because attach is false here. A caller's
    // attach request is carried out separately by addView.
    View root = inflater.inflate(R.layout.widget_todo_small_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTodoSmallSquareBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so on break it holds exactly the ID whose view came
    // back null, and the later views are never searched.
    missingId: {
      id = R.id.todo_root;
      TextView todoRoot = ViewBindings.findChildViewById(rootView, id);
      if (todoRoot == null) {
        break missingId;
      }

      id = R.id.todo_widget_bg;
      ImageView todoWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (todoWidgetBg == null) {
        break missingId;
      }

      id = R.id.widget_todo_add;
      ImageView widgetTodoAdd = ViewBindings.findChildViewById(rootView, id);
      if (widgetTodoAdd == null) {
        break missingId;
      }

      id = R.id.widget_todo_empty;
      TextView widgetTodoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (widgetTodoEmpty == null) {
        break missingId;
      }

      id = R.id.widget_todo_listview;
      ListView widgetTodoListview = ViewBindings.findChildViewById(rootView, id);
      if (widgetTodoListview == null) {
        break missingId;
      }

      id = R.id.widget_todo_setting;
      ImageView widgetTodoSetting = ViewBindings.findChildViewById(rootView, id);
      if (widgetTodoSetting == null) {
        break missingId;
      }

      // Reached only with all six views non-null. The cast requires the root to be a FrameLayout,
      // and any other type throws ClassCastException.
      return new WidgetTodoSmallSquareBinding((FrameLayout) rootView, todoRoot, todoWidgetBg,
          widgetTodoAdd, widgetTodoEmpty, widgetTodoListview, widgetTodoSetting);
    }
    // The numeric ID is turned into its resource name so the exception text points at the layout
    // entry, not at an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
