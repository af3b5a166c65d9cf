/*
 * Wraps the view_template_dailytodo_title layout, whose root is a ConstraintLayout, in an object
 * holding typed references to three NoteEditText header fields and two plain Views. Both inflate
 * overloads create the tree and pass it to bind. bind looks up each child by id, throws for the
 * first one missing, and otherwise returns an immutable holder.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateDailytodoTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NoteEditText headerComplete;

  @NonNull
  public final NoteEditText headerRemark;

  @NonNull
  public final NoteEditText headerTodo;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  public ViewTemplateDailytodoTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoteEditText headerComplete, @NonNull NoteEditText headerRemark,
      @NonNull NoteEditText headerTodo, @NonNull View line, @NonNull View line2) {
    this.rootView = rootView;
    this.headerComplete = headerComplete;
    this.headerRemark = headerRemark;
    this.headerTodo = headerTodo;
    this.line = line;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateDailytodoTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated header row has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateDailytodoTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false still produces layout params for that parent;
    // attachToParent set to true then needs a non-null parent for the add below.
    View root = inflater.inflate(R.layout.view_template_dailytodo_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateDailytodoTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in the order header_complete, header_remark, header_todo, line, line2, and the
    // first one that returns null decides which id the exception reports. Each lookup searches
    // only below rootView and casts its result to the declared type, so a view with a matching id
    // but the wrong class throws ClassCastException.
    missingId: {
      id = R.id.header_complete;
      NoteEditText headerComplete = ViewBindings.findChildViewById(rootView, id);
      if (headerComplete == null) {
        break missingId;
      }

      id = R.id.header_remark;
      NoteEditText headerRemark = ViewBindings.findChildViewById(rootView, id);
      if (headerRemark == null) {
        break missingId;
      }

      id = R.id.header_todo;
      NoteEditText headerTodo = ViewBindings.findChildViewById(rootView, id);
      if (headerTodo == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, since getRoot exposes it as that
      // type.
      return new ViewTemplateDailytodoTitleBinding((ConstraintLayout) rootView, headerComplete,
          headerRemark, headerTodo, line, line2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
