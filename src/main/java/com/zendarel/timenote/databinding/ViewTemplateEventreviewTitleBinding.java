/*
 * Holds typed references to the views of the view_template_eventreview_title layout: a
 * ConstraintLayout root with two NoteEditText children and a plain View. inflate builds that
 * layout and hands its root to bind. bind looks up the three children by id and throws on the
 * first one missing. The resulting final fields do not change afterwards.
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

public final class ViewTemplateEventreviewTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NoteEditText headerMonth;

  @NonNull
  public final NoteEditText headerName;

  @NonNull
  public final View line;

  /**
   * Stores the views unchecked; bind makes sure each one was found before calling this.
   */
  public ViewTemplateEventreviewTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoteEditText headerMonth, @NonNull NoteEditText headerName, @NonNull View line) {
    this.rootView = rootView;
    this.headerMonth = headerMonth;
    this.headerName = headerName;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateEventreviewTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateEventreviewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent; a true
    // attachToParent then attaches via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_template_eventreview_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateEventreviewTitleBinding bind(@NonNull View rootView) {
    int id;
    // The search order header_month, header_name, line decides which id the error names when
    // several are missing.
    missingId: {
      id = R.id.header_month;
      NoteEditText headerMonth = ViewBindings.findChildViewById(rootView, id);
      if (headerMonth == null) {
        break missingId;
      }

      id = R.id.header_name;
      NoteEditText headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new ViewTemplateEventreviewTitleBinding((ConstraintLayout) rootView, headerMonth,
          headerName, line);
    }
    // getResourceName gives the readable name of the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
