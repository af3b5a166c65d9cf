/*
 * Holds typed references to the class schedule layout: student information fields, a title, a
 * header, weekday icons, and forenoon, afternoon and night sections with their schedules, plus
 * noon and night break texts. inflate creates the tree and passes its root to bind, which resolves
 * twenty-two child ids and hands them, with the root, to the constructor. The lookups follow the
 * case-insensitive alphabetical order of the id names, and the first missing id ends binding with
 * an exception naming it. Field names do not always match their ids, so check bind before renaming
 * a view in the layout.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateClassScheduleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * afternoonLayout is bound to R.id.afternoon, not an id of its own name; forenoonLayout and
   * nightLayout follow the same pattern with R.id.forenoon and R.id.night.
   */
  @NonNull
  public final FrameLayout afternoonLayout;

  /**
   * The three schedule containers are LinearLayouts found under the *_schedule ids, separate from
   * the FrameLayouts bound to the plain section ids.
   */
  @NonNull
  public final LinearLayout afternoonSchedule;

  @NonNull
  public final NoteEditText facultyText;

  /**
   * The four weekday icons are ImageViews found under class_schedule_* ids; the Monday id is
   * spelled with a capital M in R.id.class_schedule_Monday.
   */
  @NonNull
  public final ImageView fridayIcon;

  @NonNull
  public final NoteEditText gradeText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final NoteEditText majorText;

  @NonNull
  public final ImageView mondayIcon;

  @NonNull
  public final NoteEditText nameText;

  @NonNull
  public final NoteEditText semesterText;

  @NonNull
  public final ImageView thursdayIcon;

  @NonNull
  public final ImageView tuesdayIcon;

  @NonNull
  public final ImageView wednesdayIcon;

  @NonNull
  public final FrameLayout forenoonLayout;

  @NonNull
  public final LinearLayout forenoonSchedule;

  /**
   * Bound from R.id.mTemplateTitle; the field name drops the m prefix.
   */
  @NonNull
  public final NoteEditText templateTitleText;

  @NonNull
  public final FrameLayout nightLayout;

  /**
   * Unlike most text fields here, the two break labels are plain TextViews rather than
   * NoteEditText.
   */
  @NonNull
  public final TextView nightBreakText;

  @NonNull
  public final LinearLayout nightSchedule;

  @NonNull
  public final TextView noonBreakText;

  @NonNull
  public final LinearLayout scheduleWeek;

  /**
   * The only ConstraintLayout in this binding; the root itself is a LinearLayout.
   */
  @NonNull
  public final ConstraintLayout studentInfo;

  /**
   * All 23 parameters are positional and many share a type, so swapping two NoteEditText or
   * ImageView arguments in the call from bind still compiles but binds the wrong views.
   */
  public ViewTemplateClassScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout afternoonLayout, @NonNull LinearLayout afternoonSchedule,
      @NonNull NoteEditText facultyText, @NonNull ImageView fridayIcon,
      @NonNull NoteEditText gradeText, @NonNull LinearLayout headerLayout,
      @NonNull NoteEditText majorText, @NonNull ImageView mondayIcon, @NonNull NoteEditText nameText,
      @NonNull NoteEditText semesterText, @NonNull ImageView thursdayIcon,
      @NonNull ImageView tuesdayIcon, @NonNull ImageView wednesdayIcon,
      @NonNull FrameLayout forenoonLayout, @NonNull LinearLayout forenoonSchedule,
      @NonNull NoteEditText templateTitleText, @NonNull FrameLayout nightLayout,
      @NonNull TextView nightBreakText, @NonNull LinearLayout nightSchedule,
      @NonNull TextView noonBreakText, @NonNull LinearLayout scheduleWeek,
      @NonNull ConstraintLayout studentInfo) {
    this.rootView = rootView;
    this.afternoonLayout = afternoonLayout;
    this.afternoonSchedule = afternoonSchedule;
    this.facultyText = facultyText;
    this.fridayIcon = fridayIcon;
    this.gradeText = gradeText;
    this.headerLayout = headerLayout;
    this.majorText = majorText;
    this.mondayIcon = mondayIcon;
    this.nameText = nameText;
    this.semesterText = semesterText;
    this.thursdayIcon = thursdayIcon;
    this.tuesdayIcon = tuesdayIcon;
    this.wednesdayIcon = wednesdayIcon;
    this.forenoonLayout = forenoonLayout;
    this.forenoonSchedule = forenoonSchedule;
    this.templateTitleText = templateTitleText;
    this.nightLayout = nightLayout;
    this.nightBreakText = nightBreakText;
    this.nightSchedule = nightSchedule;
    this.noonBreakText = noonBreakText;
    this.scheduleWeek = scheduleWeek;
    this.studentInfo = studentInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateClassScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateClassScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params to the inflated root; it is added to the parent
    // solely by the addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.view_template_class_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateClassScheduleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Because each failed check breaks straight to the throw, only the first absent id in this
    // sequence is reported: with both night and student_info missing, the block stops at
    // R.id.night and student_info is never searched.
    missingId: {
      id = R.id.afternoon;
      FrameLayout afternoonLayout = ViewBindings.findChildViewById(rootView, R.id.afternoon);
      if (afternoonLayout == null) {
        break missingId;
      }

      id = R.id.afternoon_schedule;
      LinearLayout afternoonSchedule = ViewBindings.findChildViewById(rootView, R.id.afternoon_schedule);
      if (afternoonSchedule == null) {
        break missingId;
      }

      id = R.id.class_schedule_faculty;
      NoteEditText facultyText = ViewBindings.findChildViewById(rootView, R.id.class_schedule_faculty);
      if (facultyText == null) {
        break missingId;
      }

      id = R.id.class_schedule_friday;
      ImageView fridayIcon = ViewBindings.findChildViewById(rootView, R.id.class_schedule_friday);
      if (fridayIcon == null) {
        break missingId;
      }

      id = R.id.class_schedule_grade;
      NoteEditText gradeText = ViewBindings.findChildViewById(rootView, R.id.class_schedule_grade);
      if (gradeText == null) {
        break missingId;
      }

      id = R.id.class_schedule_header;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.class_schedule_header);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.class_schedule_major;
      NoteEditText majorText = ViewBindings.findChildViewById(rootView, R.id.class_schedule_major);
      if (majorText == null) {
        break missingId;
      }

      // Resource id fields are case-sensitive, so this lookup depends on the layout using exactly
      // class_schedule_Monday.
      id = R.id.class_schedule_Monday;
      ImageView mondayIcon = ViewBindings.findChildViewById(rootView, R.id.class_schedule_Monday);
      if (mondayIcon == null) {
        break missingId;
      }

      id = R.id.class_schedule_name;
      NoteEditText nameText = ViewBindings.findChildViewById(rootView, R.id.class_schedule_name);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.class_schedule_semester;
      NoteEditText semesterText = ViewBindings.findChildViewById(rootView, R.id.class_schedule_semester);
      if (semesterText == null) {
        break missingId;
      }

      id = R.id.class_schedule_thursday;
      ImageView thursdayIcon = ViewBindings.findChildViewById(rootView, R.id.class_schedule_thursday);
      if (thursdayIcon == null) {
        break missingId;
      }

      id = R.id.class_schedule_tuesday;
      ImageView tuesdayIcon = ViewBindings.findChildViewById(rootView, R.id.class_schedule_tuesday);
      if (tuesdayIcon == null) {
        break missingId;
      }

      id = R.id.class_schedule_wednesday;
      ImageView wednesdayIcon = ViewBindings.findChildViewById(rootView, R.id.class_schedule_wednesday);
      if (wednesdayIcon == null) {
        break missingId;
      }

      // forenoon comes after the class_schedule ids because lookups follow the id names
      // alphabetically, not the time of day.
      id = R.id.forenoon;
      FrameLayout forenoonLayout = ViewBindings.findChildViewById(rootView, R.id.forenoon);
      if (forenoonLayout == null) {
        break missingId;
      }

      id = R.id.forenoon_schedule;
      LinearLayout forenoonSchedule = ViewBindings.findChildViewById(rootView, R.id.forenoon_schedule);
      if (forenoonSchedule == null) {
        break missingId;
      }

      id = R.id.mTemplateTitle;
      NoteEditText templateTitleText = ViewBindings.findChildViewById(rootView, R.id.mTemplateTitle);
      if (templateTitleText == null) {
        break missingId;
      }

      id = R.id.night;
      FrameLayout nightLayout = ViewBindings.findChildViewById(rootView, R.id.night);
      if (nightLayout == null) {
        break missingId;
      }

      id = R.id.night_break;
      TextView nightBreakText = ViewBindings.findChildViewById(rootView, R.id.night_break);
      if (nightBreakText == null) {
        break missingId;
      }

      id = R.id.night_schedule;
      LinearLayout nightSchedule = ViewBindings.findChildViewById(rootView, R.id.night_schedule);
      if (nightSchedule == null) {
        break missingId;
      }

      id = R.id.noon_break;
      TextView noonBreakText = ViewBindings.findChildViewById(rootView, R.id.noon_break);
      if (noonBreakText == null) {
        break missingId;
      }

      id = R.id.schedule_week;
      LinearLayout scheduleWeek = ViewBindings.findChildViewById(rootView, R.id.schedule_week);
      if (scheduleWeek == null) {
        break missingId;
      }

      // Last lookup; a failure here means all twenty-one earlier views were found.
      id = R.id.student_info;
      ConstraintLayout studentInfo = ViewBindings.findChildViewById(rootView, R.id.student_info);
      if (studentInfo == null) {
        break missingId;
      }

      // Argument order here must mirror the constructor's parameter list, which is also the field
      // declaration order.
      return new ViewTemplateClassScheduleBinding((LinearLayout) rootView, afternoonLayout,
          afternoonSchedule, facultyText, fridayIcon, gradeText, headerLayout, majorText, mondayIcon,
          nameText, semesterText, thursdayIcon, tuesdayIcon, wednesdayIcon, forenoonLayout,
          forenoonSchedule, templateTitleText, nightLayout, nightBreakText, nightSchedule,
          noonBreakText, scheduleWeek, studentInfo);
    }
    // The message carries the full resource name from getResourceName, with the package, type and
    // entry of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
