/*
 * Binds the dialog_save_edit_note_name layout: a FrameLayout root with cancel and confirm
 * TextViews, an EditText for the name, an image and a name label. inflate delivers the layout root
 * to bind. bind resolves the five children in order and either builds the binding or throws with
 * the first id it could not find.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogSaveEditNoteNameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView editNoteCancel;

  @NonNull
  public final TextView editNoteConfirm;

  /**
   * The EditText is only located here. Reading or validating the typed name is left to the caller.
   */
  @NonNull
  public final EditText editNoteName;

  /**
   * Bound from R.id.iamge1, not from an id matching the field name. Searching the layout for
   * "image" will not find it, and the two must be changed together.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView noteName;

  public DialogSaveEditNoteNameBinding(@NonNull FrameLayout rootView,
      @NonNull TextView editNoteCancel, @NonNull TextView editNoteConfirm,
      @NonNull EditText editNoteName, @NonNull ImageView image, @NonNull TextView noteName) {
    this.rootView = rootView;
    this.editNoteCancel = editNoteCancel;
    this.editNoteConfirm = editNoteConfirm;
    this.editNoteName = editNoteName;
    this.image = image;
    this.noteName = noteName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveEditNoteNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveEditNoteNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the layout root. The branch below handles attachment.
    View root = inflater.inflate(R.layout.dialog_save_edit_note_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveEditNoteNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_note_cancel;
      TextView editNoteCancel = ViewBindings.findChildViewById(rootView, id);
      if (editNoteCancel == null) {
        break missingId;
      }

      id = R.id.edit_note_confirm;
      TextView editNoteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editNoteConfirm == null) {
        break missingId;
      }

      // Like R.id.noteName below, this id is camel case while the first two are snake case. Each
      // lookup must use the id exactly as the layout declares it.
      id = R.id.editNoteName;
      EditText editNoteName = ViewBindings.findChildViewById(rootView, id);
      if (editNoteName == null) {
        break missingId;
      }

      id = R.id.iamge1;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.noteName;
      TextView noteName = ViewBindings.findChildViewById(rootView, id);
      if (noteName == null) {
        break missingId;
      }

      // All five views exist here. The cast makes a non-FrameLayout root fail with
      // ClassCastException.
      return new DialogSaveEditNoteNameBinding((FrameLayout) rootView, editNoteCancel,
          editNoteConfirm, editNoteName, image, noteName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
