/*
 * Gives typed access to the review plan layout and its ten required children: two book images, two
 * plain line views, a title and a subtitle editor, an exam course info container, and add,
 * subtract and container views for a review schedule. inflate builds the tree and always calls
 * bind, which walks the ten ids in field order and throws on the first one absent. A successful
 * bind keeps every child in a final field, so callers reach each view without another search.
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
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateReviewPlanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bookLeft;

  @NonNull
  public final ImageView bookRight;

  @NonNull
  public final LinearLayout examCourseInfo;

  /**
   * Typed as plain View, so any view class under line_left satisfies the lookup; only its absence
   * fails.
   */
  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final NoteEditText mTemplateTitle;

  @NonNull
  public final ImageView reviewScheduleAdd;

  /**
   * reviewScheduleContainer is a LinearLayout; the add and subtract images beside it get no
   * handlers from this class.
   */
  @NonNull
  public final LinearLayout reviewScheduleContainer;

  @NonNull
  public final ImageView reviewScheduleSubtract;

  @NonNull
  public final NoteEditText subTitleExamCourse;

  public ViewTemplateReviewPlanBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bookLeft, @NonNull ImageView bookRight,
      @NonNull LinearLayout examCourseInfo, @NonNull View lineLeft, @NonNull View lineRight,
      @NonNull NoteEditText mTemplateTitle, @NonNull ImageView reviewScheduleAdd,
      @NonNull LinearLayout reviewScheduleContainer, @NonNull ImageView reviewScheduleSubtract,
      @NonNull NoteEditText subTitleExamCourse) {
    this.rootView = rootView;
    this.bookLeft = bookLeft;
    this.bookRight = bookRight;
    this.examCourseInfo = examCourseInfo;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.mTemplateTitle = mTemplateTitle;
    this.reviewScheduleAdd = reviewScheduleAdd;
    this.reviewScheduleContainer = reviewScheduleContainer;
    this.reviewScheduleSubtract = reviewScheduleSubtract;
    this.subTitleExamCourse = subTitleExamCourse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReviewPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root keeps no layout params from the XML; use the three-argument
    // overload when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReviewPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and attach false builds parent-compatible layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_template_review_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReviewPlanBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order and each sets id first; a break jumps to the throw with id naming
    // the first child not found.
    missingId: {
      id = R.id.book_left;
      ImageView bookLeft = ViewBindings.findChildViewById(rootView, id);
      if (bookLeft == null) {
        break missingId;
      }

      id = R.id.book_right;
      ImageView bookRight = ViewBindings.findChildViewById(rootView, id);
      if (bookRight == null) {
        break missingId;
      }

      id = R.id.exam_course_info;
      LinearLayout examCourseInfo = ViewBindings.findChildViewById(rootView, id);
      if (examCourseInfo == null) {
        break missingId;
      }

      id = R.id.line_left;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      // This id keeps the exact name mTemplateTitle, unlike the snake_case ids around it, so
      // renaming it in the layout breaks this reference.
      id = R.id.mTemplateTitle;
      NoteEditText mTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTemplateTitle == null) {
        break missingId;
      }

      id = R.id.review_schedule_add;
      ImageView reviewScheduleAdd = ViewBindings.findChildViewById(rootView, id);
      if (reviewScheduleAdd == null) {
        break missingId;
      }

      id = R.id.review_schedule_container;
      LinearLayout reviewScheduleContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewScheduleContainer == null) {
        break missingId;
      }

      id = R.id.review_schedule_subtract;
      ImageView reviewScheduleSubtract = ViewBindings.findChildViewById(rootView, id);
      if (reviewScheduleSubtract == null) {
        break missingId;
      }

      id = R.id.sub_title_exam_course;
      NoteEditText subTitleExamCourse = ViewBindings.findChildViewById(rootView, id);
      if (subTitleExamCourse == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // ten children were found.
      return new ViewTemplateReviewPlanBinding((LinearLayout) rootView, bookLeft, bookRight,
          examCourseInfo, lineLeft, lineRight, mTemplateTitle, reviewScheduleAdd,
          reviewScheduleContainer, reviewScheduleSubtract, subTitleExamCourse);
    }
    // For example, a layout whose review_schedule_container is missing passes the seven earlier
    // checks and reports that id; review_schedule_subtract and sub_title_exam_course are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
