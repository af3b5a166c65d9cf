/*
 * Wraps one inflated note item cell in typed fields. The inflate overloads build the tree from
 * R.layout.view_template_learning_note_item_cell, optionally add it to a parent, and pass its root
 * to bind. bind finds the NoteEditText item_edit and the TextView item_list_num by ID and pairs
 * them with the LinearLayout root. Each call wraps only the views it was handed, and no state is
 * shared between bindings.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateLearningNoteItemCellBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final NoteEditText itemEdit;

  @NonNull
  public final TextView itemListNum;

  public ViewTemplateLearningNoteItemCellBinding(@NonNull LinearLayout root,
      @NonNull NoteEditText itemEdit, @NonNull TextView itemListNum) {
    this.root = root;
    this.itemEdit = itemEdit;
    this.itemListNum = itemListNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewTemplateLearningNoteItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root and attaches nothing, so
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateLearningNoteItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, and attachment happens in the next
    // step; attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_template_learning_note_item_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateLearningNoteItemCellBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks past the return with id set to the first missing ID, and item_edit is
    // checked before item_list_num.
    missingId: {
      NoteEditText itemEdit = ViewBindings.findChildViewById(rootView, R.id.item_edit);
      if (itemEdit == null) {
        id = R.id.item_edit;
        break missingId;
      }
      TextView itemListNum = ViewBindings.findChildViewById(rootView, R.id.item_list_num);
      if (itemListNum == null) {
        id = R.id.item_list_num;
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // passed.
      return new ViewTemplateLearningNoteItemCellBinding((LinearLayout) rootView, itemEdit,
          itemListNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
