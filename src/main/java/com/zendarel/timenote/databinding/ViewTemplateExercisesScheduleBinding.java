/*
 * Binds the view_template_exercises_schedule layout to typed fields, so callers reach its fifteen
 * child views without their own lookups. Both inflate overloads build the view tree from the
 * layout resource and pass it to bind. bind looks up every required child by id and either returns
 * a binding holding them all or throws, naming the first id it could not find. The binding keeps
 * no state besides these final references, and getRoot hands back the LinearLayout at the top of
 * the tree.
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

import net.csdn.roundview.RoundLinearLayout;

public final class ViewTemplateExercisesScheduleBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts the view it is given to LinearLayout, so a root of
   * any other type ends in a ClassCastException before this field is set.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * When the binding is built by bind, this and every other child field is non-null, because bind
   * throws before construction if any lookup returns null.
   */
  @NonNull
  public final TextView examTestTime;

  @NonNull
  public final LinearLayout examTimeClick;

  @NonNull
  public final NoteEditText exercisesCourse;

  @NonNull
  public final NoteEditText mTemplateTitle;

  @NonNull
  public final LinearLayout planListCompleteContainer;

  @NonNull
  public final LinearLayout planListUnCompleteContainer;

  @NonNull
  public final NoteEditText subTitleTodayFinish;

  @NonNull
  public final NoteEditText subTitleTodayPlan;

  @NonNull
  public final NoteEditText subTitleTodaySummary;

  @NonNull
  public final NoteEditText subTitleTodayUnFinish;

  @NonNull
  public final NoteEditText subTitleTomorrowPlan;

  @NonNull
  public final TextView timeExamResidue;

  /**
   * The three RoundLinearLayout containers must carry that view type in the layout, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout todayPlanContainer;

  @NonNull
  public final RoundLinearLayout todaySummaryContainer;

  @NonNull
  public final RoundLinearLayout tomorrowPlanContainer;

  public ViewTemplateExercisesScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView examTestTime, @NonNull LinearLayout examTimeClick,
      @NonNull NoteEditText exercisesCourse, @NonNull NoteEditText mTemplateTitle,
      @NonNull LinearLayout planListCompleteContainer,
      @NonNull LinearLayout planListUnCompleteContainer,
      @NonNull NoteEditText subTitleTodayFinish, @NonNull NoteEditText subTitleTodayPlan,
      @NonNull NoteEditText subTitleTodaySummary, @NonNull NoteEditText subTitleTodayUnFinish,
      @NonNull NoteEditText subTitleTomorrowPlan, @NonNull TextView timeExamResidue,
      @NonNull RoundLinearLayout todayPlanContainer,
      @NonNull RoundLinearLayout todaySummaryContainer,
      @NonNull RoundLinearLayout tomorrowPlanContainer) {
    this.rootView = rootView;
    this.examTestTime = examTestTime;
    this.examTimeClick = examTimeClick;
    this.exercisesCourse = exercisesCourse;
    this.mTemplateTitle = mTemplateTitle;
    this.planListCompleteContainer = planListCompleteContainer;
    this.planListUnCompleteContainer = planListUnCompleteContainer;
    this.subTitleTodayFinish = subTitleTodayFinish;
    this.subTitleTodayPlan = subTitleTodayPlan;
    this.subTitleTodaySummary = subTitleTodaySummary;
    this.subTitleTodayUnFinish = subTitleTodayUnFinish;
    this.subTitleTomorrowPlan = subTitleTomorrowPlan;
    this.timeExamResidue = timeExamResidue;
    this.todayPlanContainer = todayPlanContainer;
    this.todaySummaryContainer = todaySummaryContainer;
    this.tomorrowPlanContainer = tomorrowPlanContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateExercisesScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root-level layout_ attributes get no LayoutParams to land in, so the
    // caller sets them when adding the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateExercisesScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are generated from it. attach is false
    // because inflate would otherwise return the parent instead of the inflated root, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.view_template_exercises_schedule, parent, false);
    // Attaching is done by hand after inflating, so attachToParent true requires a non-null
    // parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateExercisesScheduleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call while id still holds
    // the id that failed. The lookups run in alphabetical order of id name, and that order decides
    // which id is reported when several are missing.
    missingId: {
      id = R.id.exam_test_time;
      // findChildViewById searches the views under rootView, so a matching id on the root itself
      // does not count as found.
      TextView examTestTime = ViewBindings.findChildViewById(rootView, id);
      if (examTestTime == null) {
        break missingId;
      }

      id = R.id.exam_time_click;
      LinearLayout examTimeClick = ViewBindings.findChildViewById(rootView, id);
      if (examTimeClick == null) {
        break missingId;
      }

      id = R.id.exercises_course;
      NoteEditText exercisesCourse = ViewBindings.findChildViewById(rootView, id);
      if (exercisesCourse == null) {
        break missingId;
      }

      id = R.id.mTemplateTitle;
      NoteEditText mTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTemplateTitle == null) {
        break missingId;
      }

      id = R.id.plan_list_complete_container;
      LinearLayout planListCompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (planListCompleteContainer == null) {
        break missingId;
      }

      id = R.id.plan_list_un_complete_container;
      LinearLayout planListUnCompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (planListUnCompleteContainer == null) {
        break missingId;
      }

      id = R.id.sub_title_today_finish;
      NoteEditText subTitleTodayFinish = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTodayFinish == null) {
        break missingId;
      }

      id = R.id.sub_title_today_plan;
      NoteEditText subTitleTodayPlan = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTodayPlan == null) {
        break missingId;
      }

      id = R.id.sub_title_today_summary;
      NoteEditText subTitleTodaySummary = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTodaySummary == null) {
        break missingId;
      }

      id = R.id.sub_title_today_un_finish;
      NoteEditText subTitleTodayUnFinish = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTodayUnFinish == null) {
        break missingId;
      }

      id = R.id.sub_title_tomorrow_plan;
      NoteEditText subTitleTomorrowPlan = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTomorrowPlan == null) {
        break missingId;
      }

      id = R.id.time_exam_residue;
      TextView timeExamResidue = ViewBindings.findChildViewById(rootView, id);
      if (timeExamResidue == null) {
        break missingId;
      }

      id = R.id.today_plan_container;
      RoundLinearLayout todayPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (todayPlanContainer == null) {
        break missingId;
      }

      id = R.id.today_summary_container;
      RoundLinearLayout todaySummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryContainer == null) {
        break missingId;
      }

      id = R.id.tomorrow_plan_container;
      RoundLinearLayout tomorrowPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowPlanContainer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast of rootView to LinearLayout
      // happens here, after the children are checked.
      return new ViewTemplateExercisesScheduleBinding((LinearLayout) rootView, examTestTime,
          examTimeClick, exercisesCourse, mTemplateTitle, planListCompleteContainer,
          planListUnCompleteContainer, subTitleTodayFinish, subTitleTodayPlan, subTitleTodaySummary,
          subTitleTodayUnFinish, subTitleTomorrowPlan, timeExamResidue, todayPlanContainer,
          todaySummaryContainer, tomorrowPlanContainer);
    }
    // Example: exam_test_time is found but exam_time_click is not. id still holds
    // R.id.exam_time_click, getResourceName gives a name of the form package:id/exam_time_click,
    // and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
