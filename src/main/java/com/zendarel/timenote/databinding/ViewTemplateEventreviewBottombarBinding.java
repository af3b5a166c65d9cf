/*
 * Holds typed references to the views of the view_template_eventreview_bottombar layout: a
 * LinearLayout root with two FrameLayout children. inflate builds the layout and hands its root to
 * bind. bind resolves both children by id and throws if either is absent.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class ViewTemplateEventreviewBottombarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout addLine;

  @NonNull
  public final FrameLayout removeLine;

  public ViewTemplateEventreviewBottombarBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout addLine, @NonNull FrameLayout removeLine) {
    this.rootView = rootView;
    this.addLine = addLine;
    this.removeLine = removeLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateEventreviewBottombarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateEventreviewBottombarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false returns the layout root for bind; attaching, when asked for, is
    // done by addView and fails if parent is null.
    View root = inflater.inflate(R.layout.view_template_eventreview_bottombar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateEventreviewBottombarBinding bind(@NonNull View rootView) {
    int id;
    // If add_line is missing, the break fires before remove_line is searched, so only add_line
    // appears in the message.
    missingId: {
      id = R.id.add_line;
      FrameLayout addLine = ViewBindings.findChildViewById(rootView, id);
      if (addLine == null) {
        break missingId;
      }

      id = R.id.remove_line;
      FrameLayout removeLine = ViewBindings.findChildViewById(rootView, id);
      if (removeLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and it runs only after both
      // children are found.
      return new ViewTemplateEventreviewBottombarBinding((LinearLayout) rootView, addLine,
          removeLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
