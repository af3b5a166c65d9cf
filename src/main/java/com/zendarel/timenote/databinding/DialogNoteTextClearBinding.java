/*
 * Binds the dialog_note_text_clear layout: a LinearLayout root with two TextViews, one for
 * clearing and one for cancelling. The inflate overloads inflate the layout and delegate to bind.
 * bind checks both ids in order and throws, naming the first one missing.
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

public final class DialogNoteTextClearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView clearNote;

  @NonNull
  public final TextView noteDeleteCancel;

  public DialogNoteTextClearBinding(@NonNull LinearLayout rootView, @NonNull TextView clearNote,
      @NonNull TextView noteDeleteCancel) {
    this.rootView = rootView;
    this.clearNote = clearNote;
    this.noteDeleteCancel = noteDeleteCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteTextClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteTextClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent. The explicit addView below attaches the
    // root instead when asked.
    View root = inflater.inflate(R.layout.dialog_note_text_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteTextClearBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block skips the return, so the only ways out are the constructed
    // binding or the exception below.
    missingId: {
      id = R.id.clear_note;
      TextView clearNote = ViewBindings.findChildViewById(rootView, id);
      if (clearNote == null) {
        break missingId;
      }

      id = R.id.note_delete_cancel;
      TextView noteDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (noteDeleteCancel == null) {
        break missingId;
      }

      // Both TextViews were found, so the constructor receives only non-null views, as its
      // annotations require.
      return new DialogNoteTextClearBinding((LinearLayout) rootView, clearNote, noteDeleteCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
