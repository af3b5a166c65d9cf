/*
 * Binds one course entry of the class schedule: a LinearLayout root with course and place
 * NoteEditText fields and index and time TextViews. inflate creates the layout and hands its root
 * to bind; bind looks up course, course_index, course_place and course_time in that order and
 * builds the binding only if all four are present, otherwise throwing with the name of the first
 * missing id.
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

public final class ViewTemplateClassScheduleItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteEditText courseText;

  /**
   * courseIndexText and courseTimeText are plain TextViews, while courseText and coursePlaceText
   * are NoteEditText; a layout change that swaps these types breaks the implicit cast at lookup.
   */
  @NonNull
  public final TextView courseIndexText;

  @NonNull
  public final NoteEditText coursePlaceText;

  @NonNull
  public final TextView courseTimeText;

  /**
   * Parameter order interleaves NoteEditText and TextView arguments, matching the alphabetical
   * lookup order in bind.
   */
  public ViewTemplateClassScheduleItemBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText courseText, @NonNull TextView courseIndexText,
      @NonNull NoteEditText coursePlaceText, @NonNull TextView courseTimeText) {
    this.rootView = rootView;
    this.courseText = courseText;
    this.courseIndexText = courseIndexText;
    this.coursePlaceText = coursePlaceText;
    this.courseTimeText = courseTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateClassScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateClassScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the view from joining the parent
    // twice, which would fail since a child can have only one parent.
    View root = inflater.inflate(R.layout.view_template_class_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateClassScheduleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A missing course stops the block at once; id then equals R.id.course and none of the other
    // three views are searched.
    missingId: {
      id = R.id.course;
      NoteEditText courseText = ViewBindings.findChildViewById(rootView, R.id.course);
      if (courseText == null) {
        break missingId;
      }

      id = R.id.course_index;
      TextView courseIndexText = ViewBindings.findChildViewById(rootView, R.id.course_index);
      if (courseIndexText == null) {
        break missingId;
      }

      id = R.id.course_place;
      NoteEditText coursePlaceText = ViewBindings.findChildViewById(rootView, R.id.course_place);
      if (coursePlaceText == null) {
        break missingId;
      }

      id = R.id.course_time;
      TextView courseTimeText = ViewBindings.findChildViewById(rootView, R.id.course_time);
      if (courseTimeText == null) {
        break missingId;
      }

      return new ViewTemplateClassScheduleItemBinding((LinearLayout) rootView, courseText,
          courseIndexText, coursePlaceText, courseTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
