/*
 * Wraps one to-do row of the learning-record template. inflate builds
 * R.layout.view_template_learning_record_item_todo and optionally adds it to a parent. bind then
 * pulls out the CheckBoxButton item_check_box and the NoteEditText item_edit and pairs them with
 * the LinearLayout root. Each call yields an independent binding over its own views.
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

public final class ViewTemplateLearningRecordItemTodoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBoxButton itemCheckBox;

  @NonNull
  public final NoteEditText itemEdit;

  public ViewTemplateLearningRecordItemTodoBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxButton itemCheckBox, @NonNull NoteEditText itemEdit) {
    this.rootView = rootView;
    this.itemCheckBox = itemCheckBox;
    this.itemEdit = itemEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateLearningRecordItemTodoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateLearningRecordItemTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    // Otherwise the parent is used only for the root's layout params.
    View root = inflater.inflate(R.layout.view_template_learning_record_item_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateLearningRecordItemTodoBinding bind(@NonNull View rootView) {
    int id;
    // item_check_box is checked first, so a layout lacking both children reports item_check_box.
    missingId: {
      CheckBoxButton itemCheckBox = ViewBindings.findChildViewById(rootView, R.id.item_check_box);
      if (itemCheckBox == null) {
        id = R.id.item_check_box;
        break missingId;
      }
      // The note item-cell binding also looks up item_edit, but each search is confined to its own
      // root, so the shared ID does not collide.
      NoteEditText itemEdit = ViewBindings.findChildViewById(rootView, R.id.item_edit);
      if (itemEdit == null) {
        id = R.id.item_edit;
        break missingId;
      }
      return new ViewTemplateLearningRecordItemTodoBinding((LinearLayout) rootView, itemCheckBox,
          itemEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
