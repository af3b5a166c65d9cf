/*
 * Gives typed access to the view_template_travle_wish_todo layout, a LinearLayout root holding a
 * CheckBoxButton and a NoteEditText. Its fields and lookups match ViewTemplateTodoItemBinding, but
 * it inflates a different layout, so the two types cannot stand in for each other. inflate builds
 * the tree, and bind resolves both children by ID or throws naming the missing one.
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

public final class ViewTemplateTravleWishTodoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBoxButton itemCheckBox;

  @NonNull
  public final NoteEditText itemEdit;

  public ViewTemplateTravleWishTodoBinding(@NonNull LinearLayout rootView,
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
  public static ViewTemplateTravleWishTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateTravleWishTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; addView does it below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_template_travle_wish_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateTravleWishTodoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the exception after the block names whichever child
    // failed, checking item_check_box before item_edit.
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

      // Reached only when both lookups succeed; the cast needs a LinearLayout root.
      return new ViewTemplateTravleWishTodoBinding((LinearLayout) rootView, itemCheckBox, itemEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
