/*
 * Gives typed access to the view_template_todo_item layout, a LinearLayout root holding a
 * CheckBoxButton and a NoteEditText. Both inflate overloads build the view tree and hand its root
 * to bind, which finds each child by ID and either returns a binding or throws. bind also works on
 * a root that was inflated elsewhere.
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

public final class ViewTemplateTodoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBoxButton itemCheckBox;

  @NonNull
  public final NoteEditText itemEdit;

  public ViewTemplateTodoItemBinding(@NonNull LinearLayout rootView,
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
  public static ViewTemplateTodoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateTodoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // is done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_template_todo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateTodoItemBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID last looked up, so a break names the first missing child. With
    // item_check_box found and item_edit absent, the message names item_edit.
    missingId: {
      id = R.id.item_check_box;
      CheckBoxButton itemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckBox == null) {
        break missingId;
      }

      id = R.id.item_edit;
      NoteEditText itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      // The cast fails with ClassCastException on any root type other than LinearLayout.
      return new ViewTemplateTodoItemBinding((LinearLayout) rootView, itemCheckBox, itemEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
