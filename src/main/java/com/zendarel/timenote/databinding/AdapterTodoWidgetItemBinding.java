/*
 * Binds the adapter_todo_widget_item layout, a LinearLayout row with a checkbox image and a text
 * label, to two typed final fields. inflate creates the view tree and calls bind. bind looks up
 * both children in order and either returns the binding or throws a NullPointerException naming
 * the first missing ID.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class AdapterTodoWidgetItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * An ImageView rather than a CheckBox, so any checked state must be shown by changing its image.
   */
  @NonNull
  public final ImageView widgetItemCheckBox;

  @NonNull
  public final TextView widgetTodoItemEdit;

  public AdapterTodoWidgetItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView widgetItemCheckBox, @NonNull TextView widgetTodoItemEdit) {
    this.rootView = rootView;
    this.widgetItemCheckBox = widgetItemCheckBox;
    this.widgetTodoItemEdit = widgetTodoItemEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTodoWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is inflated unattached, with no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTodoWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the explicit addView, never by the inflater. A true flag with a
    // null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.adapter_todo_widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTodoWidgetItemBinding bind(@NonNull View rootView) {
    int id;
    // The checkbox is searched before the text, so when both are missing the error reports
    // widget_item_check_box.
    missingId: {
      id = R.id.widget_item_check_box;
      ImageView widgetItemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (widgetItemCheckBox == null) {
        break missingId;
      }

      id = R.id.widget_todo_item_edit;
      TextView widgetTodoItemEdit = ViewBindings.findChildViewById(rootView, id);
      if (widgetTodoItemEdit == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root is then cast to LinearLayout.
      return new AdapterTodoWidgetItemBinding((LinearLayout) rootView, widgetItemCheckBox,
          widgetTodoItemEdit);
    }
    // The message carries the resource name of the missing ID rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
