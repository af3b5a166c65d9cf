/*
 * Holds typed references to the views of the view_template_cornell layout, so callers can reach
 * them without doing their own id lookups. Both inflate methods build the view tree from that
 * layout and pass its root to bind. bind looks up ten required children by id, in a fixed order.
 * It then either returns a binding holding all of them or throws, naming the first child it could
 * not find. Every field is final and set once in the constructor, so a binding stays tied to the
 * one tree it was built from.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateCornellBinding implements ViewBinding {
  /**
   * Top view of the layout and the value getRoot returns; bind casts the view it is given to
   * LinearLayout, so a root of any other type fails with a ClassCastException.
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
  public final QMUILinearLayout cornellContainer;

  @NonNull
  public final NoteEditText cornellNote;

  @NonNull
  public final TextView date;

  @NonNull
  public final View line;

  @NonNull
  public final View noteClick;

  @NonNull
  public final NoteEditText templateTitle;

  /**
   * Only stores its arguments; the checks that each view exists happen in bind, so calling this
   * directly skips them.
   */
  public ViewTemplateCornellBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout clues,
      @NonNull View cluesClick, @NonNull NoteEditText cornellClues,
      @NonNull ConstraintLayout cornellCluesNote, @NonNull QMUILinearLayout cornellContainer,
      @NonNull NoteEditText cornellNote, @NonNull TextView date, @NonNull View line,
      @NonNull View noteClick, @NonNull NoteEditText templateTitle) {
    this.rootView = rootView;
    this.clues = clues;
    this.cluesClick = cluesClick;
    this.cornellClues = cornellClues;
    this.cornellCluesNote = cornellCluesNote;
    this.cornellContainer = cornellContainer;
    this.cornellNote = cornellNote;
    this.date = date;
    this.line = line;
    this.noteClick = noteClick;
    this.templateTitle = templateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateCornellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateCornellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params come from it, while attach false makes inflate
    // return the layout root itself rather than the parent; attaching is done separately below
    // when asked. A true attachToParent therefore needs a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.view_template_cornell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateCornellBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // When a lookup returns null, break leaves this block with id still holding that lookup's id,
    // skipping the return and reaching the throw. For example, if clues is found but clues_click
    // is not, id equals R.id.clues_click when the block ends.
    missingId: {
      id = R.id.clues;
      // findChildViewById searches the root's children and their descendants, not the root view
      // itself.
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

      id = R.id.cornell_container;
      QMUILinearLayout cornellContainer = ViewBindings.findChildViewById(rootView, id);
      if (cornellContainer == null) {
        break missingId;
      }

      id = R.id.cornell_note;
      NoteEditText cornellNote = ViewBindings.findChildViewById(rootView, id);
      if (cornellNote == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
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

      id = R.id.template_title;
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new ViewTemplateCornellBinding((LinearLayout) rootView, clues, cluesClick,
          cornellClues, cornellCluesNote, cornellContainer, cornellNote, date, line, noteClick,
          templateTitle);
    }
    // getResourceName turns the int id into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
