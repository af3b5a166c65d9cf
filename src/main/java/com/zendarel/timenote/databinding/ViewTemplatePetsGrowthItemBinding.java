/*
 * Binds the view_template_pets_growth_item layout to typed final fields: three NoteEditText items,
 * two plain View lines and the ConstraintLayout root. The inflate methods inflate the layout and
 * then call bind, or bind can take a root that already exists. bind checks the five children in
 * order and throws on the first one missing, so an instance it returns never holds a null field.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplatePetsGrowthItemBinding implements ViewBinding {
  /**
   * bind fills this by casting the root to ConstraintLayout, which throws ClassCastException if
   * the layout's root has another type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NoteEditText itemEdit1;

  @NonNull
  public final NoteEditText itemEdit2;

  @NonNull
  public final NoteEditText itemEdit3;

  /**
   * line22 and line23 are bound only as View, so only the base View API is available on them
   * without a cast.
   */
  @NonNull
  public final View line22;

  @NonNull
  public final View line23;

  public ViewTemplatePetsGrowthItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoteEditText itemEdit1, @NonNull NoteEditText itemEdit2,
      @NonNull NoteEditText itemEdit3, @NonNull View line22, @NonNull View line23) {
    this.rootView = rootView;
    this.itemEdit1 = itemEdit1;
    this.itemEdit2 = itemEdit2;
    this.itemEdit3 = itemEdit3;
    this.line22 = line22;
    this.line23 = line23;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplatePetsGrowthItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped and the root has no layout
    // params until they are set or it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplatePetsGrowthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and parent is used only to build layout params. Attaching is
    // done by addView below, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.view_template_pets_growth_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplatePetsGrowthItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_edit1;
      NoteEditText itemEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit1 == null) {
        break missingId;
      }

      id = R.id.item_edit2;
      NoteEditText itemEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit2 == null) {
        break missingId;
      }

      id = R.id.item_edit3;
      NoteEditText itemEdit3 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit3 == null) {
        break missingId;
      }

      id = R.id.line22;
      View line22 = ViewBindings.findChildViewById(rootView, id);
      if (line22 == null) {
        break missingId;
      }

      // line23 is checked last, so it is reported only when the four earlier lookups have all
      // succeeded.
      id = R.id.line23;
      View line23 = ViewBindings.findChildViewById(rootView, id);
      if (line23 == null) {
        break missingId;
      }

      return new ViewTemplatePetsGrowthItemBinding((ConstraintLayout) rootView, itemEdit1, itemEdit2,
          itemEdit3, line22, line23);
    }
    // When more than one view is missing, only the first in lookup order is reported. For example,
    // if item_edit2 and line22 are both absent, the message names item_edit2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
