/*
 * Wraps the view_template_dailytodo_item layout, whose root is a ConstraintLayout, in an object
 * holding typed references to eight child views: a CheckBoxButton, two NoteEditText fields, and
 * plain Views. Both inflate overloads build the tree and pass it to bind. bind fetches every child
 * by id in a fixed order and throws on the first one it cannot find. All fields are final, so one
 * binding object always refers to one inflated row.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;
import com.zendarel.timenote.widget.CheckBoxButton;

public final class ViewTemplateDailytodoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBoxButton itemCheckBox;

  @NonNull
  public final FrameLayout itemCheckBoxLayout;

  @NonNull
  public final NoteEditText itemRemark;

  @NonNull
  public final View itemRemarkClick;

  @NonNull
  public final NoteEditText itemTodo;

  @NonNull
  public final View itemTodoClick;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  public ViewTemplateDailytodoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBoxButton itemCheckBox, @NonNull FrameLayout itemCheckBoxLayout,
      @NonNull NoteEditText itemRemark, @NonNull View itemRemarkClick,
      @NonNull NoteEditText itemTodo, @NonNull View itemTodoClick, @NonNull View line,
      @NonNull View line2) {
    this.rootView = rootView;
    this.itemCheckBox = itemCheckBox;
    this.itemCheckBoxLayout = itemCheckBoxLayout;
    this.itemRemark = itemRemark;
    this.itemRemarkClick = itemRemarkClick;
    this.itemTodo = itemTodo;
    this.itemTodoClick = itemTodoClick;
    this.line = line;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateDailytodoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateDailytodoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens in the next step, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.view_template_dailytodo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateDailytodoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // findChildViewById is generic, so each result is cast to the declared local type; a view with
    // the right id but another class throws ClassCastException instead of returning null. The
    // search covers only the descendants of rootView. The ids line and line2 also appear in the
    // title layout, but because each search is limited to its own root, the two never clash.
    missingId: {
      id = R.id.item_check_box;
      CheckBoxButton itemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckBox == null) {
        break missingId;
      }

      id = R.id.item_check_box_layout;
      FrameLayout itemCheckBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckBoxLayout == null) {
        break missingId;
      }

      id = R.id.item_remark;
      NoteEditText itemRemark = ViewBindings.findChildViewById(rootView, id);
      if (itemRemark == null) {
        break missingId;
      }

      id = R.id.item_remark_click;
      View itemRemarkClick = ViewBindings.findChildViewById(rootView, id);
      if (itemRemarkClick == null) {
        break missingId;
      }

      id = R.id.item_todo;
      NoteEditText itemTodo = ViewBindings.findChildViewById(rootView, id);
      if (itemTodo == null) {
        break missingId;
      }

      id = R.id.item_todo_click;
      View itemTodoClick = ViewBindings.findChildViewById(rootView, id);
      if (itemTodoClick == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ViewTemplateDailytodoItemBinding((ConstraintLayout) rootView, itemCheckBox,
          itemCheckBoxLayout, itemRemark, itemRemarkClick, itemTodo, itemTodoClick, line, line2);
    }
    // Turns the numeric id of the first missing child into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
