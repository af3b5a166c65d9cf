/*
 * Wraps a layout that is inflated straight into a parent the caller supplies. inflate adds the
 * layout's views to that parent and then calls bind on the parent itself, so the binding's root is
 * the parent. Its only required child is the NoteEditText sub_title_course_outline.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateLearningNoteTitleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final NoteEditText subTitleCourseOutline;

  public ViewTemplateLearningNoteTitleBinding(@NonNull View rootView,
      @NonNull NoteEditText subTitleCourseOutline) {
    this.rootView = rootView;
    this.subTitleCourseOutline = subTitleCourseOutline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateLearningNoteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no detached overload here, and a null parent is rejected before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns it, so bind then searches the whole
    // parent subtree.
    inflater.inflate(R.layout.view_template_learning_note_title, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTemplateLearningNoteTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      NoteEditText subTitleCourseOutline = ViewBindings.findChildViewById(rootView,
          R.id.sub_title_course_outline);
      if (subTitleCourseOutline == null) {
        id = R.id.sub_title_course_outline;
        break missingId;
      }
      // No cast is made, so bind accepts any View type as the root.
      return new ViewTemplateLearningNoteTitleBinding(rootView, subTitleCourseOutline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
