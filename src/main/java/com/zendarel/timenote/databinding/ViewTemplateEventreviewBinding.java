/*
 * Holds typed references to the views of the view_template_eventreview layout: a ConstraintLayout
 * root with two NoteEditText children and a plain View. inflate builds the layout and passes its
 * root to bind. bind finds the three children by id and either constructs the binding or throws
 * naming the first missing id.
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

public final class ViewTemplateEventreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NoteEditText edit1;

  @NonNull
  public final NoteEditText edit2;

  @NonNull
  public final View line;

  public ViewTemplateEventreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoteEditText edit1, @NonNull NoteEditText edit2, @NonNull View line) {
    this.rootView = rootView;
    this.edit1 = edit1;
    this.edit2 = edit2;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateEventreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateEventreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back; the optional attach happens separately
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_template_eventreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateEventreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run edit1, edit2, line; id tracks the current one, so the throw reports exactly the
    // first absent view.
    missingId: {
      id = R.id.edit1;
      NoteEditText edit1 = ViewBindings.findChildViewById(rootView, id);
      if (edit1 == null) {
        break missingId;
      }

      id = R.id.edit2;
      NoteEditText edit2 = ViewBindings.findChildViewById(rootView, id);
      if (edit2 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new ViewTemplateEventreviewBinding((ConstraintLayout) rootView, edit1, edit2, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
