/*
 * Wraps the quadrant header layout: a LinearLayout root holding a date TextView and a NoteEditText
 * title. Either inflate overload inflates it and passes the root to bind. bind looks up date and
 * then template_title, and throws a NullPointerException naming the first ID it does not find. The
 * three views are stored once in final fields.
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
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateQuadrantHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final NoteEditText templateTitle;

  public ViewTemplateQuadrantHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull NoteEditText templateTitle) {
    this.rootView = rootView;
    this.date = date;
    this.templateTitle = templateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateQuadrantHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateQuadrantHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets it supply the root's layout params, and
    // addView attaches afterwards; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_template_quadrant_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateQuadrantHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the exception below names the missing child.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.template_title;
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root class fails here with
      // ClassCastException.
      return new ViewTemplateQuadrantHeaderBinding((LinearLayout) rootView, date, templateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
