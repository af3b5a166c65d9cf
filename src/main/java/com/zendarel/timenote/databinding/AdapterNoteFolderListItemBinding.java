/*
 * Binds the adapter_note_folder_list_item layout, a folder row that also carries a nested
 * RecyclerView, to typed final fields. Either inflate overload creates the view tree from the
 * layout and passes its root to bind. bind looks up seven required children in a fixed order and
 * throws a NullPointerException naming the first ID it cannot find. When all seven are found, it
 * builds the binding with the root cast to ConstraintLayout.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteImageView;

public final class AdapterNoteFolderListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested list inside the folder row. This binding only holds the reference and sets no adapter
   * or layout manager on it.
   */
  @NonNull
  public final RecyclerView childNote;

  @NonNull
  public final NoteImageView cover;

  @NonNull
  public final ImageView encryptState;

  @NonNull
  public final ImageView foldState;

  @NonNull
  public final View folderItem;

  @NonNull
  public final ImageView folderMore;

  @NonNull
  public final TextView name;

  public AdapterNoteFolderListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView childNote, @NonNull NoteImageView cover,
      @NonNull ImageView encryptState, @NonNull ImageView foldState, @NonNull View folderItem,
      @NonNull ImageView folderMore, @NonNull TextView name) {
    this.rootView = rootView;
    this.childNote = childNote;
    this.cover = cover;
    this.encryptState = encryptState;
    this.foldState = foldState;
    this.folderItem = folderItem;
    this.folderMore = folderMore;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteFolderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to be resolved against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteFolderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false to the inflater, so parent only shapes the layout params
    // and the addView below does the attaching. Passing true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.adapter_note_folder_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteFolderListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so breaking out of the labeled block carries the
    // first absent ID down to the error path. Children later in the order are never searched once
    // one is missing.
    missingId: {
      id = R.id.child_note;
      RecyclerView childNote = ViewBindings.findChildViewById(rootView, id);
      if (childNote == null) {
        break missingId;
      }

      id = R.id.cover;
      NoteImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.encrypt_state;
      ImageView encryptState = ViewBindings.findChildViewById(rootView, id);
      if (encryptState == null) {
        break missingId;
      }

      id = R.id.fold_state;
      ImageView foldState = ViewBindings.findChildViewById(rootView, id);
      if (foldState == null) {
        break missingId;
      }

      id = R.id.folder_item;
      View folderItem = ViewBindings.findChildViewById(rootView, id);
      if (folderItem == null) {
        break missingId;
      }

      id = R.id.folder_more;
      ImageView folderMore = ViewBindings.findChildViewById(rootView, id);
      if (folderMore == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast runs only after every child has been found, so a root that is not a
      // ConstraintLayout surfaces as a ClassCastException rather than a missing-view error.
      return new AdapterNoteFolderListItemBinding((ConstraintLayout) rootView, childNote, cover,
          encryptState, foldState, folderItem, folderMore, name);
    }
    // Converts the numeric ID to its resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
