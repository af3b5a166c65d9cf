/*
 * Binds the adapter_notebook_list_item layout, a LinearLayout row holding a name label and a
 * selection image, to typed final fields. inflate creates the view tree and calls bind. bind looks
 * up both children by ID and throws a NullPointerException naming the first one it cannot find.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class AdapterNotebookListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView noteBookItemSelect;

  public AdapterNotebookListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull ImageView noteBookItemSelect) {
    this.rootView = rootView;
    this.name = name;
    this.noteBookItemSelect = noteBookItemSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNotebookListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is not attached and its root layout params are not built from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNotebookListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; parent only shapes layout params, and the
    // addView below attaches. A true flag with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_notebook_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNotebookListItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order fixes which ID is reported: if name and note_book_item_select are both
    // missing, name is the one named.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.note_book_item_select;
      ImageView noteBookItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (noteBookItemSelect == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class throws a ClassCastException here.
      return new AdapterNotebookListItemBinding((LinearLayout) rootView, name, noteBookItemSelect);
    }
    // Uses the resource name of the ID that was last assigned, which is the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
