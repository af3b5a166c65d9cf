/*
 * Binds a ConstraintLayout-rooted layout with five required children found by id. The root is also
 * exposed as contentLayout. inflate creates the tree and passes it to bind. bind checks ids in a
 * fixed order and either returns a binding with every field set or throws a NullPointerException
 * naming the first id not found.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.CheckBoxButton;

public final class ViewTodoItem2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBoxButton checkBox;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final CheckBoxButton multiSelectCheckBox;

  @NonNull
  public final View itemDivider;

  /**
   * Parameter order differs from field order, with contentLayout last. checkBox and
   * multiSelectCheckBox share a type, so passing them swapped compiles without error.
   */
  public ViewTodoItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBoxButton checkBox, @NonNull TextView textView,
      @NonNull CheckBoxButton multiSelectCheckBox, @NonNull LinearLayout itemLayout,
      @NonNull View itemDivider, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.contentLayout = contentLayout;
    this.itemLayout = itemLayout;
    this.textView = textView;
    this.multiSelectCheckBox = multiSelectCheckBox;
    this.itemDivider = itemDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTodoItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTodoItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the ConstraintLayout root to bind. attachToParent set to
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_todo_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTodoItem2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_check_box;
      CheckBoxButton checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.item_edit;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.item_multi_select;
      CheckBoxButton multiSelectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectCheckBox == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.todo_item_c;
      // itemDivider is typed as plain View, so any view class under this id satisfies the lookup.
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast rather than looked up, so it can never cause the
      // missing-id error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new ViewTodoItem2Binding((ConstraintLayout) rootView, checkBox, textView,
          multiSelectCheckBox, itemLayout, itemDivider, contentLayout);
    }
    // Reached only through a break. id holds the first id in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
