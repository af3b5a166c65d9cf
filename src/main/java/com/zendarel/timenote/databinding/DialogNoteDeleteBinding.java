/*
 * Binds the dialog_note_delete layout: a LinearLayout root with a spacer view, a delete text and a
 * cancel text. The inflate methods and bind work as in the other dialog bindings: bind finds the
 * three views in order and either returns a filled holder or throws, naming the first id it could
 * not find.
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

import com.zendarel.timenote.R;

public final class DialogNoteDeleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a plain View, so it needs no particular widget class in the layout.
   */
  @NonNull
  public final View bottomSafeSpacer;

  @NonNull
  public final TextView deleteNote;

  @NonNull
  public final TextView noteDeleteCancel;

  public DialogNoteDeleteBinding(@NonNull LinearLayout rootView, @NonNull View bottomSafeSpacer,
      @NonNull TextView deleteNote, @NonNull TextView noteDeleteCancel) {
    this.rootView = rootView;
    this.bottomSafeSpacer = bottomSafeSpacer;
    this.deleteNote = deleteNote;
    this.noteDeleteCancel = noteDeleteCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and then calling addView gives the same attached result; it
   * also means a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static DialogNoteDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_note_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteDeleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_safe_spacer;
      View bottomSafeSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSafeSpacer == null) {
        break missingId;
      }

      // The lookup searches only under this layout's root, so the delete_note id used elsewhere
      // with a different view type does not conflict.
      id = R.id.delete_note;
      TextView deleteNote = ViewBindings.findChildViewById(rootView, id);
      if (deleteNote == null) {
        break missingId;
      }

      id = R.id.note_delete_cancel;
      TextView noteDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (noteDeleteCancel == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new DialogNoteDeleteBinding((LinearLayout) rootView, bottomSafeSpacer, deleteNote,
          noteDeleteCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
