/*
 * Binds a LinearLayout-rooted layout holding two required children: a CheckBoxButton and a
 * NoteEditText. inflate creates the tree and hands it to bind. bind looks up each id in turn and
 * either returns a complete binding or throws a NullPointerException naming the first missing id.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;
import com.zendarel.timenote.widget.CheckBoxButton;

public final class ViewTemplateWorkDiaryTodoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBoxButton item_check_box;

  @NonNull
  public final NoteEditText item_edit;

  public ViewTemplateWorkDiaryTodoBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxButton item_check_box, @NonNull NoteEditText item_edit) {
    this.rootView = rootView;
    this.item_check_box = item_check_box;
    this.item_edit = item_edit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateWorkDiaryTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateWorkDiaryTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root for bind. If attachToParent is
    // true, addView attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_template_work_diary_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateWorkDiaryTodoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_check_box;
      // The result type comes from the assignment through the generic findChildViewById. A view of
      // a different class under this id throws ClassCastException here instead of leading to the
      // missing-id message.
      CheckBoxButton item_check_box = ViewBindings.findChildViewById(rootView, id);
      if (item_check_box == null) {
        break missingId;
      }

      id = R.id.item_edit;
      NoteEditText item_edit = ViewBindings.findChildViewById(rootView, id);
      if (item_edit == null) {
        break missingId;
      }

      return new ViewTemplateWorkDiaryTodoBinding((LinearLayout) rootView, item_check_box,
          item_edit);
    }
    // id names the lookup that failed, either item_check_box or item_edit, and getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
