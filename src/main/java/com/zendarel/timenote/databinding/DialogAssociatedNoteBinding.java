/*
 * Gives typed access to the dialog_associated_note layout: its LinearLayout root, a close
 * ImageView and the RecyclerView that lists notes. inflate builds the hierarchy and hands it to
 * bind, which requires both children to be present before it constructs the object.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogAssociatedNoteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView noteList;

  public DialogAssociatedNoteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView noteList) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.noteList = noteList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAssociatedNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAssociatedNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root pick up layout parameters from
    // it. The attachment itself, when requested, is the addView call that follows.
    View root = inflater.inflate(R.layout.dialog_associated_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAssociatedNoteBinding bind(@NonNull View rootView) {
    int id;
    // Only two children are checked, close_dialog first. If close_dialog is missing, the
    // RecyclerView lookup never runs and the error names close_dialog.
    missingId: {
      id = R.id.close_dialog;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.note_list_rv;
      RecyclerView noteList = ViewBindings.findChildViewById(rootView, id);
      if (noteList == null) {
        break missingId;
      }

      return new DialogAssociatedNoteBinding((LinearLayout) rootView, closeButton, noteList);
    }
    // id holds the ID of whichever lookup failed, so the message names the missing view rather
    // than reporting a generic failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
