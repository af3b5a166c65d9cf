/*
 * Binds the adapter_note_folder_list_note layout, a smaller row with a cover, an encryption
 * indicator, a more button and a name, to final typed fields. inflate creates the view tree and
 * hands the root to bind. bind searches for the four children in turn and either constructs the
 * binding or throws a NullPointerException naming the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteImageView;

public final class AdapterNoteFolderListNoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NoteImageView cover;

  @NonNull
  public final ImageView encryptState;

  @NonNull
  public final ImageView folderMore;

  @NonNull
  public final TextView name;

  public AdapterNoteFolderListNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoteImageView cover, @NonNull ImageView encryptState, @NonNull ImageView folderMore,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.cover = cover;
    this.encryptState = encryptState;
    this.folderMore = folderMore;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteFolderListNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the row is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteFolderListNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching happens only through the
    // explicit addView. A true flag with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_note_folder_list_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteFolderListNoteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cover, encrypt_state, folder_more, name. id always holds the ID
    // being searched, so after a break it names the first child that is missing.
    missingId: {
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

      // rootView is cast to ConstraintLayout only here, after all four children have been found.
      return new AdapterNoteFolderListNoteBinding((ConstraintLayout) rootView, cover, encryptState,
          folderMore, name);
    }
    // The resource name, rather than the raw int, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
