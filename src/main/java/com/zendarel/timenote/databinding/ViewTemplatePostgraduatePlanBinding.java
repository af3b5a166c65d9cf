/*
 * Binds the view_template_postgraduate_plan layout to typed final fields. These cover an exam-time
 * TextView with its LinearLayout named for clicks, a title and four subtitles or titles as
 * NoteEditText, several LinearLayout containers and two RoundLinearLayout containers, all under a
 * LinearLayout root. Both inflate methods create the tree and finish in bind. bind resolves the
 * twelve children in a fixed order and throws on the first one missing, so an instance it returns
 * has every field set and points into a single view tree.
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

public final class ViewTemplatePostgraduatePlanBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, not a ConstraintLayout, and bind casts to that type. A layout
   * whose root has another type therefore fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView examTime;

  /**
   * Bound as a LinearLayout separate from examTime, so the TextView and this container each need
   * their own id in the layout.
   */
  @NonNull
  public final LinearLayout examTimeClick;

  @NonNull
  public final NoteEditText mTemplateTitle;

  /**
   * The complete and uncomplete containers are plain LinearLayout. planListContainer and
   * todaySummaryContainer are RoundLinearLayout, so code that casts or replaces these views must
   * keep the types apart.
   */
  @NonNull
  public final LinearLayout planListCompleteContainer;

  @NonNull
  public final NoteEditText planListCompleteTitle;

  @NonNull
  public final RoundLinearLayout planListContainer;

  @NonNull
  public final LinearLayout planListUnCompleteContainer;

  /**
   * Each of the two plan-list containers is paired with its own NoteEditText title. Both pairs
   * must exist, or bind throws.
   */
  @NonNull
  public final NoteEditText planListUnCompleteTitle;

  @NonNull
  public final NoteEditText subTitleTodayPlan;

  @NonNull
  public final NoteEditText subTitleTodaySummary;

  @NonNull
  public final LinearLayout todayPlanInfo;

  @NonNull
  public final RoundLinearLayout todaySummaryContainer;

  public ViewTemplatePostgraduatePlanBinding(@NonNull LinearLayout rootView,
      @NonNull TextView examTime, @NonNull LinearLayout examTimeClick,
      @NonNull NoteEditText mTemplateTitle, @NonNull LinearLayout planListCompleteContainer,
      @NonNull NoteEditText planListCompleteTitle, @NonNull RoundLinearLayout planListContainer,
      @NonNull LinearLayout planListUnCompleteContainer,
      @NonNull NoteEditText planListUnCompleteTitle, @NonNull NoteEditText subTitleTodayPlan,
      @NonNull NoteEditText subTitleTodaySummary, @NonNull LinearLayout todayPlanInfo,
      @NonNull RoundLinearLayout todaySummaryContainer) {
    this.rootView = rootView;
    this.examTime = examTime;
    this.examTimeClick = examTimeClick;
    this.mTemplateTitle = mTemplateTitle;
    this.planListCompleteContainer = planListCompleteContainer;
    this.planListCompleteTitle = planListCompleteTitle;
    this.planListContainer = planListContainer;
    this.planListUnCompleteContainer = planListUnCompleteContainer;
    this.planListUnCompleteTitle = planListUnCompleteTitle;
    this.subTitleTodayPlan = subTitleTodayPlan;
    this.subTitleTodaySummary = subTitleTodaySummary;
    this.todayPlanInfo = todayPlanInfo;
    this.todaySummaryContainer = todaySummaryContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplatePostgraduatePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are not applied and the root has no
    // layout params until they are set or it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplatePostgraduatePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given with attach false, so it only shapes the root's layout params. The root is
    // attached by addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_template_postgraduate_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplatePostgraduatePlanBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The twelve lookups run in this fixed order, and the first one that fails ends the block.
      // Any views after it are never looked up.
      id = R.id.exam_time;
      TextView examTime = ViewBindings.findChildViewById(rootView, id);
      if (examTime == null) {
        break missingId;
      }

      id = R.id.exam_time_click;
      LinearLayout examTimeClick = ViewBindings.findChildViewById(rootView, id);
      if (examTimeClick == null) {
        break missingId;
      }

      // Unlike the other ids, this one is in camelCase. The field name matches it, so renaming the
      // id in the layout also renames the field.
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

      id = R.id.plan_list_complete_title;
      NoteEditText planListCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (planListCompleteTitle == null) {
        break missingId;
      }

      // planListContainer is found by id under the root like every other view. Nesting it inside
      // another container does not change the lookup, as long as the id is still under rootView.
      id = R.id.plan_list_container;
      RoundLinearLayout planListContainer = ViewBindings.findChildViewById(rootView, id);
      if (planListContainer == null) {
        break missingId;
      }

      id = R.id.plan_list_un_complete_container;
      LinearLayout planListUnCompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (planListUnCompleteContainer == null) {
        break missingId;
      }

      id = R.id.plan_list_un_complete_title;
      NoteEditText planListUnCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (planListUnCompleteTitle == null) {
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

      id = R.id.today_plan_info;
      LinearLayout todayPlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (todayPlanInfo == null) {
        break missingId;
      }

      id = R.id.today_summary_container;
      RoundLinearLayout todaySummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryContainer == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have returned a view. The root is cast to
      // LinearLayout here.
      return new ViewTemplatePostgraduatePlanBinding((LinearLayout) rootView, examTime,
          examTimeClick, mTemplateTitle, planListCompleteContainer, planListCompleteTitle,
          planListContainer, planListUnCompleteContainer, planListUnCompleteTitle, subTitleTodayPlan,
          subTitleTodaySummary, todayPlanInfo, todaySummaryContainer);
    }
    // For example, if only today_summary_container is missing, eleven lookups succeed and the
    // twelfth breaks out. id then holds that id, and the message names an id of the form
    // package:id/today_summary_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
