/*
 * Holds typed references to the children of the view_template_cornell_content layout: two
 * NoteEditText fields, a FrameLayout, a ConstraintLayout and three plain Views under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind looks up the seven
 * required children by id and either returns a binding holding them all or throws, naming the
 * first one missing. It uses the same child ids as the body of the Cornell binding, without date,
 * template_title or cornell_container.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateCornellContentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout, so the layout root must be of
   * that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout clues;

  @NonNull
  public final View cluesClick;

  @NonNull
  public final NoteEditText cornellClues;

  @NonNull
  public final ConstraintLayout cornellCluesNote;

  @NonNull
  public final NoteEditText cornellNote;

  @NonNull
  public final View line;

  @NonNull
  public final View noteClick;

  /**
   * Stores the views as given, without checking them; bind is the path that verifies each one
   * exists.
   */
  public ViewTemplateCornellContentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout clues, @NonNull View cluesClick, @NonNull NoteEditText cornellClues,
      @NonNull ConstraintLayout cornellCluesNote, @NonNull NoteEditText cornellNote,
      @NonNull View line, @NonNull View noteClick) {
    this.rootView = rootView;
    this.clues = clues;
    this.cluesClick = cluesClick;
    this.cornellClues = cornellClues;
    this.cornellCluesNote = cornellCluesNote;
    this.cornellNote = cornellNote;
    this.line = line;
    this.noteClick = noteClick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateCornellContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateCornellContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root, not the parent, while
    // still letting the parent supply layout params. When attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.view_template_cornell_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateCornellContentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Each failed lookup breaks out with id set to that lookup's id. If cornell_note is missing,
    // for example, the four lookups before it have already succeeded, and the message names
    // cornell_note.
    missingId: {
      id = R.id.clues;
      // Searches below the root, not the root itself.
      FrameLayout clues = ViewBindings.findChildViewById(rootView, id);
      if (clues == null) {
        break missingId;
      }

      id = R.id.clues_click;
      View cluesClick = ViewBindings.findChildViewById(rootView, id);
      if (cluesClick == null) {
        break missingId;
      }

      id = R.id.cornell_clues;
      NoteEditText cornellClues = ViewBindings.findChildViewById(rootView, id);
      if (cornellClues == null) {
        break missingId;
      }

      id = R.id.cornell_clues_note;
      ConstraintLayout cornellCluesNote = ViewBindings.findChildViewById(rootView, id);
      if (cornellCluesNote == null) {
        break missingId;
      }

      id = R.id.cornell_note;
      NoteEditText cornellNote = ViewBindings.findChildViewById(rootView, id);
      if (cornellNote == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.note_click;
      View noteClick = ViewBindings.findChildViewById(rootView, id);
      if (noteClick == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new ViewTemplateCornellContentBinding((LinearLayout) rootView, clues, cluesClick,
          cornellClues, cornellCluesNote, cornellNote, line, noteClick);
    }
    // Resolves the numeric id to its resource name so the exception text shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
