/*
 * Binds the dialog_note_move layout, a FrameLayout root holding a back image, a background view, a
 * folder grid container, a RecyclerView of folders, a folder name label and an image. inflate
 * produces the root and passes it to bind. bind resolves the six children in order and either
 * returns the binding or throws with the first missing id.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogNoteMoveBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Typed as plain View, so any view with this id in the layout satisfies the lookup, and callers
   * get only View methods without casting.
   */
  @NonNull
  public final View background;

  @NonNull
  public final LinearLayout folderGridLayout;

  /**
   * Only located here. This class sets no adapter or layout manager on it, so the caller must
   * supply both before the list shows anything.
   */
  @NonNull
  public final RecyclerView folderList;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final ImageView moveNoteImage;

  public DialogNoteMoveBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull View background, @NonNull LinearLayout folderGridLayout,
      @NonNull RecyclerView folderList, @NonNull TextView folderName,
      @NonNull ImageView moveNoteImage) {
    this.rootView = rootView;
    this.back = back;
    this.background = background;
    this.folderGridLayout = folderGridLayout;
    this.folderList = folderList;
    this.folderName = folderName;
    this.moveNoteImage = moveNoteImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment happens below, so the returned binding
    // always wraps the layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_note_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteMoveBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides what is reported. If back is absent, id still equals R.id.back when
    // the block is left, and the other five ids are never searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.folder_grid_layout;
      LinearLayout folderGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (folderGridLayout == null) {
        break missingId;
      }

      id = R.id.folder_list;
      RecyclerView folderList = ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.move_note_image;
      ImageView moveNoteImage = ViewBindings.findChildViewById(rootView, id);
      if (moveNoteImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Any other root type throws
      // ClassCastException here, not the missing-view exception.
      return new DialogNoteMoveBinding((FrameLayout) rootView, back, background, folderGridLayout,
          folderList, folderName, moveNoteImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
