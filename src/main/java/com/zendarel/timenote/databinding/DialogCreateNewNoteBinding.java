/*
 * Gives typed access to the four children of dialog_create_new_note: three LinearLayouts and one
 * ImageView. The inflate overloads produce the view tree and delegate to bind. bind looks up
 * children by ID among the root's descendants, stops at the first one it cannot find and reports
 * it, so construction happens only once every child is present.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogCreateNewNoteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout animContainer;

  @NonNull
  public final LinearLayout createNormalNote;

  @NonNull
  public final ImageView createNoteClose;

  @NonNull
  public final LinearLayout createTemplateNote;

  public DialogCreateNewNoteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout animContainer, @NonNull LinearLayout createNormalNote,
      @NonNull ImageView createNoteClose, @NonNull LinearLayout createTemplateNote) {
    this.rootView = rootView;
    this.animContainer = animContainer;
    this.createNormalNote = createNormalNote;
    this.createNoteClose = createNoteClose;
    this.createTemplateNote = createTemplateNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateNewNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that uses a null parent and no attaching, so the caller must add getRoot()
    // to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateNewNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the returned view is the layout's own root. Attaching, if
    // asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_create_new_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateNewNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.anim_container;
      LinearLayout animContainer = ViewBindings.findChildViewById(rootView, id);
      if (animContainer == null) {
        break missingId;
      }

      id = R.id.create_normal_note;
      LinearLayout createNormalNote = ViewBindings.findChildViewById(rootView, id);
      if (createNormalNote == null) {
        break missingId;
      }

      id = R.id.create_note_close;
      ImageView createNoteClose = ViewBindings.findChildViewById(rootView, id);
      if (createNoteClose == null) {
        break missingId;
      }

      // This resource ID is createTemplateNote, written in camel case unlike its siblings. The
      // layout must use exactly that ID.
      id = R.id.createTemplateNote;
      LinearLayout createTemplateNote = ViewBindings.findChildViewById(rootView, id);
      if (createTemplateNote == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new DialogCreateNewNoteBinding((LinearLayout) rootView, animContainer,
          createNormalNote, createNoteClose, createTemplateNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
