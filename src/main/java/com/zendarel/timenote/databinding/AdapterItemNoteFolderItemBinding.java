/*
 * View binding for the folder item layout: a root LinearLayout holding the folder cover image and
 * the folder name and note size text views. inflate loads the layout and hands it to bind, which
 * looks up each child by id and throws as soon as one is missing.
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

public final class AdapterItemNoteFolderItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView folderCover;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final TextView noteSize;

  public AdapterItemNoteFolderItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView folderCover, @NonNull TextView folderName, @NonNull TextView noteSize) {
    this.rootView = rootView;
    this.folderCover = folderCover;
    this.folderName = folderName;
    this.noteSize = noteSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemNoteFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemNoteFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false applies the parent's layout parameters without
    // adding the view; the view is added only below.
    View root = inflater.inflate(R.layout.adapter_item_note_folder_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemNoteFolderItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the missing view's id, so the exception
    // below names the first absent child. Example: if folder_name is missing, id is
    // R.id.folder_name and note_size is never looked up.
    missingId: {
      id = R.id.folder_cover;
      ImageView folderCover = ViewBindings.findChildViewById(rootView, id);
      if (folderCover == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.note_size;
      TextView noteSize = ViewBindings.findChildViewById(rootView, id);
      if (noteSize == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new AdapterItemNoteFolderItemBinding((LinearLayout) rootView, folderCover, folderName,
          noteSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
