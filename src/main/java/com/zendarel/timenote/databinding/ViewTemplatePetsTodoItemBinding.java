/*
 * Binds the view_template_pets_todo_item layout to typed final fields: a CheckBoxButton and its
 * FrameLayout, two NoteEditText fields each paired with a separate View named for clicks, two
 * plain View lines, and the ConstraintLayout root. The inflate methods create the tree and
 * delegate to bind. bind resolves eight children in a fixed order and throws on the first absent
 * one, so any instance it returns has every field non-null.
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

public final class ViewTemplatePetsTodoItemBinding implements ViewBinding {
  /**
   * bind fills this by casting the root to ConstraintLayout, and a layout whose root has another
   * type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBoxButton itemCheckBox;

  /**
   * The check box and its FrameLayout are bound separately, so each must carry its own id in the
   * layout.
   */
  @NonNull
  public final FrameLayout itemCheckBoxLayout;

  @NonNull
  public final NoteEditText itemRemark;

  /**
   * itemRemarkClick and itemTodoClick are bound as plain View objects apart from their
   * NoteEditText fields. Both must exist in the layout, or bind throws.
   */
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

  public ViewTemplatePetsTodoItemBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewTemplatePetsTodoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its layout_ attributes until they are
    // set or it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplatePetsTodoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that parent only provides layout params. The addView call below attaches
    // the root, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.view_template_pets_todo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplatePetsTodoItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The order of these eight lookups decides which id is reported. For example, if both the
      // check box and its layout are missing, item_check_box is named, because it is checked
      // first.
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

      // Reached only when all eight lookups returned a view.
      return new ViewTemplatePetsTodoItemBinding((ConstraintLayout) rootView, itemCheckBox,
          itemCheckBoxLayout, itemRemark, itemRemarkClick, itemTodo, itemTodoClick, line, line2);
    }
    // id holds the first failed lookup. If only line2 is absent, the seven earlier lookups succeed
    // and the message names an id of the form package:id/line2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
