/*
 * Binds the dialog_note_longpress layout, whose root is a QMUILinearLayout. It exposes the cancel
 * text, the clickable rows for delete, encrypt, move, share and sticky actions, and the text views
 * inside the encrypt and sticky rows. inflate always passes through bind, which finds all eight
 * child views in a fixed order before it builds the instance. A missing view makes bind throw a
 * NullPointerException naming its id, so every field of a returned instance is non-null.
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

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zendarel.timenote.R;

public final class DialogNoteLongpressBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * Here delete_note is bound as a LinearLayout, while the note-delete dialog binds the same id
   * name as a TextView. This works because each lookup searches only its own layout's root.
   */
  @NonNull
  public final LinearLayout deleteNote;

  @NonNull
  public final LinearLayout encryptNote;

  @NonNull
  public final TextView encryptNoteText;

  @NonNull
  public final LinearLayout moveNote;

  @NonNull
  public final LinearLayout shareNote;

  @NonNull
  public final LinearLayout stickyNote;

  @NonNull
  public final TextView stickyNoteText;

  public DialogNoteLongpressBinding(@NonNull QMUILinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull LinearLayout deleteNote,
      @NonNull LinearLayout encryptNote, @NonNull TextView encryptNoteText,
      @NonNull LinearLayout moveNote, @NonNull LinearLayout shareNote,
      @NonNull LinearLayout stickyNote, @NonNull TextView stickyNoteText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteNote = deleteNote;
    this.encryptNote = encryptNote;
    this.encryptNoteText = encryptNoteText;
    this.moveNote = moveNote;
    this.shareNote = shareNote;
    this.stickyNote = stickyNote;
    this.stickyNoteText = stickyNoteText;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteLongpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout parameters during inflation. Attaching happens afterwards
   * through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogNoteLongpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_note_longpress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteLongpressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The id cancel fills the field cancelButton, and encryptNote_text fills encryptNoteText. A
    // missing view is reported under its id name, not under the field name.
    missingId: {
      id = R.id.cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete_note;
      LinearLayout deleteNote = ViewBindings.findChildViewById(rootView, id);
      if (deleteNote == null) {
        break missingId;
      }

      id = R.id.encrypt_note;
      LinearLayout encryptNote = ViewBindings.findChildViewById(rootView, id);
      if (encryptNote == null) {
        break missingId;
      }

      id = R.id.encryptNote_text;
      TextView encryptNoteText = ViewBindings.findChildViewById(rootView, id);
      if (encryptNoteText == null) {
        break missingId;
      }

      id = R.id.move_note;
      LinearLayout moveNote = ViewBindings.findChildViewById(rootView, id);
      if (moveNote == null) {
        break missingId;
      }

      id = R.id.share_note;
      LinearLayout shareNote = ViewBindings.findChildViewById(rootView, id);
      if (shareNote == null) {
        break missingId;
      }

      id = R.id.sticky_note;
      LinearLayout stickyNote = ViewBindings.findChildViewById(rootView, id);
      if (stickyNote == null) {
        break missingId;
      }

      id = R.id.sticky_note_text;
      TextView stickyNoteText = ViewBindings.findChildViewById(rootView, id);
      if (stickyNoteText == null) {
        break missingId;
      }

      // The root must be a QMUILinearLayout for this cast; a plain LinearLayout root would throw a
      // ClassCastException.
      return new DialogNoteLongpressBinding((QMUILinearLayout) rootView, cancelButton, deleteNote,
          encryptNote, encryptNoteText, moveNote, shareNote, stickyNote, stickyNoteText);
    }
    // For example, a layout without sticky_note_text passes seven lookups, breaks on the eighth
    // and reports a name ending in id/sticky_note_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
