/*
 * Binds the adapter_note_list_item layout, a LinearLayout row with a name label and a selection
 * image, to two typed final fields. inflate builds the view tree and passes it to bind. bind finds
 * both children by ID and throws a NullPointerException naming the first one that is absent.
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

public final class AdapterNoteListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView noteListItemSelect;

  public AdapterNoteListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull ImageView noteListItemSelect) {
    this.rootView = rootView;
    this.name = name;
    this.noteListItemSelect = noteListItemSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout_* attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attaching, so parent only supplies layout params. Attaching is
    // left to the addView below, which throws a NullPointerException if the flag is true and
    // parent is null.
    View root = inflater.inflate(R.layout.adapter_note_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteListItemBinding bind(@NonNull View rootView) {
    int id;
    // name is searched before note_list_item_select, so when both are missing the error reports
    // name.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.note_list_item_select;
      ImageView noteListItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (noteListItemSelect == null) {
        break missingId;
      }

      // Both children were found, so the cast of the root to LinearLayout is the only check left.
      return new AdapterNoteListItemBinding((LinearLayout) rootView, name, noteListItemSelect);
    }
    // Turns the stored ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
