package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.CheckBoxButton;
import com.zendarel.timenote.widget.swiper.SlidingItemMenuLayout;

public final class ViewTodoItemBinding implements ViewBinding {
  @NonNull
  public final SlidingItemMenuLayout rootView;

  @NonNull
  public final CheckBoxButton itemCheckBox;

  @NonNull
  public final TextView itemEdit;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final FrameLayout slideDelete;

  /**
   * Same object as rootView, taken from the root cast rather than from an ID lookup, so it never
   * causes a missing-view error.
   */
  @NonNull
  public final SlidingItemMenuLayout todoItem;

  @NonNull
  public final View todoItemC;

  @NonNull
  public final ConstraintLayout todoItemView;

  public ViewTodoItemBinding(@NonNull SlidingItemMenuLayout rootView,
      @NonNull CheckBoxButton itemCheckBox, @NonNull TextView itemEdit,
      @NonNull LinearLayout l1, @NonNull FrameLayout slideDelete,
      @NonNull SlidingItemMenuLayout todoItem, @NonNull View todoItemC,
      @NonNull ConstraintLayout todoItemView) {
    this.rootView = rootView;
    this.itemCheckBox = itemCheckBox;
    this.itemEdit = itemEdit;
    this.l1 = l1;
    this.slideDelete = slideDelete;
    this.todoItem = todoItem;
    this.todoItemC = todoItemC;
    this.todoItemView = todoItemView;
  }

  @Override
  @NonNull
  public SlidingItemMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTodoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTodoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching by hand keeps the returned view the
    // row root, which bind needs, rather than the parent the inflater would return.
    View root = inflater.inflate(R.layout.view_todo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTodoItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id at the first child not found; if l1
    // is missing, the error names l1 and slide_delete onward are never searched.
    missingId: {
      id = R.id.item_check_box;
      CheckBoxButton itemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckBox == null) {
        break missingId;
      }

      id = R.id.item_edit;
      TextView itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.slide_delete;
      FrameLayout slideDelete = ViewBindings.findChildViewById(rootView, id);
      if (slideDelete == null) {
        break missingId;
      }

      SlidingItemMenuLayout todoItem = (SlidingItemMenuLayout) rootView;

      id = R.id.todo_item_c;
      View todoItemC = ViewBindings.findChildViewById(rootView, id);
      if (todoItemC == null) {
        break missingId;
      }

      id = R.id.todo_item_view;
      ConstraintLayout todoItemView = ViewBindings.findChildViewById(rootView, id);
      if (todoItemView == null) {
        break missingId;
      }

      return new ViewTodoItemBinding((SlidingItemMenuLayout) rootView, itemCheckBox, itemEdit, l1,
          slideDelete, todoItem, todoItemC, todoItemView);
    }
    // Gives a message such as "Missing required view with ID: <package>:id/l1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
