/*
 * Holds typed references to the views of the dialog_note_more layout, so callers reach each row,
 * label and the cancel image directly instead of searching the tree each time. Either inflate
 * overload inflates the layout and passes its root to bind, or a caller with an existing root
 * calls bind itself. bind looks up every required child by id in a fixed order and either builds
 * the binding or throws, naming the first id it could not find. All fields are final and set once
 * by the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogNoteMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout copyNote;

  @NonNull
  public final LinearLayout copyNoteText;

  @NonNull
  public final LinearLayout deleteNote;

  @NonNull
  public final LinearLayout encryptNote;

  @NonNull
  public final TextView encryptNoteText;

  @NonNull
  public final LinearLayout moveNote;

  @NonNull
  public final LinearLayout noteBg;

  @NonNull
  public final ImageView noteMoreCancel;

  @NonNull
  public final LinearLayout noteTextClear;

  @NonNull
  public final LinearLayout saveCustomTemplate;

  @NonNull
  public final LinearLayout setToTop;

  @NonNull
  public final TextView setTopText;

  @NonNull
  public final LinearLayout shareNote;

  /**
   * Only stores the references and checks nothing. Code calling it directly instead of through
   * bind must pass views that really come from this layout.
   */
  public DialogNoteMoreBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull LinearLayout copyNote, @NonNull LinearLayout copyNoteText,
      @NonNull LinearLayout deleteNote, @NonNull LinearLayout encryptNote,
      @NonNull TextView encryptNoteText, @NonNull LinearLayout moveNote,
      @NonNull LinearLayout noteBg, @NonNull ImageView noteMoreCancel,
      @NonNull LinearLayout noteTextClear, @NonNull LinearLayout saveCustomTemplate,
      @NonNull LinearLayout setToTop, @NonNull TextView setTopText,
      @NonNull LinearLayout shareNote) {
    this.rootView = rootView;
    this.container = container;
    this.copyNote = copyNote;
    this.copyNoteText = copyNoteText;
    this.deleteNote = deleteNote;
    this.encryptNote = encryptNote;
    this.encryptNoteText = encryptNoteText;
    this.moveNote = moveNote;
    this.noteBg = noteBg;
    this.noteMoreCancel = noteMoreCancel;
    this.noteTextClear = noteTextClear;
    this.saveCustomTemplate = saveCustomTemplate;
    this.setToTop = setToTop;
    this.setTopText = setTopText;
    this.shareNote = shareNote;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false. With true, the inflater would
    // return the parent instead of the layout root, and bind needs the root. Passing the parent
    // still lets the root get matching layout params.
    View root = inflater.inflate(R.layout.dialog_note_more, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent. The one-argument overload passes false, so
      // it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteMoreBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labelled block is left early it still holds the id
    // of the view that was not found.
    int id;
    missingId: {
      id = R.id.container;
      // The checks run top to bottom and stop at the first miss. If container and copy_note exist
      // but copy_note_text does not, the exception names copy_note_text and no later id is tried.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.copy_note;
      LinearLayout copyNote = ViewBindings.findChildViewById(rootView, id);
      if (copyNote == null) {
        break missingId;
      }

      id = R.id.copy_note_text;
      LinearLayout copyNoteText = ViewBindings.findChildViewById(rootView, id);
      if (copyNoteText == null) {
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

      id = R.id.encrypt_note_text;
      TextView encryptNoteText = ViewBindings.findChildViewById(rootView, id);
      if (encryptNoteText == null) {
        break missingId;
      }

      id = R.id.move_note;
      LinearLayout moveNote = ViewBindings.findChildViewById(rootView, id);
      if (moveNote == null) {
        break missingId;
      }

      id = R.id.note_bg;
      LinearLayout noteBg = ViewBindings.findChildViewById(rootView, id);
      if (noteBg == null) {
        break missingId;
      }

      id = R.id.note_more_cancel;
      ImageView noteMoreCancel = ViewBindings.findChildViewById(rootView, id);
      if (noteMoreCancel == null) {
        break missingId;
      }

      id = R.id.note_text_clear;
      LinearLayout noteTextClear = ViewBindings.findChildViewById(rootView, id);
      if (noteTextClear == null) {
        break missingId;
      }

      id = R.id.save_custom_template;
      LinearLayout saveCustomTemplate = ViewBindings.findChildViewById(rootView, id);
      if (saveCustomTemplate == null) {
        break missingId;
      }

      id = R.id.set_to_top;
      LinearLayout setToTop = ViewBindings.findChildViewById(rootView, id);
      if (setToTop == null) {
        break missingId;
      }

      id = R.id.set_top_text;
      TextView setTopText = ViewBindings.findChildViewById(rootView, id);
      if (setTopText == null) {
        break missingId;
      }

      id = R.id.share_note;
      LinearLayout shareNote = ViewBindings.findChildViewById(rootView, id);
      if (shareNote == null) {
        break missingId;
      }

      // Reached only when all fourteen child lookups returned a view.
      return new DialogNoteMoreBinding((FrameLayout) rootView, container, copyNote, copyNoteText,
          deleteNote, encryptNote, encryptNoteText, moveNote, noteBg, noteMoreCancel,
          noteTextClear, saveCustomTemplate, setToTop, setTopText, shareNote);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/name, so the
    // message shows the layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
