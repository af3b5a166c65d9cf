/*
 * Wraps the learning-record template layout in typed fields: fifteen child views plus its
 * LinearLayout root. The inflate overloads build the tree from
 * R.layout.view_template_learning_record and pass its root to bind. bind looks up each child by ID
 * in a fixed order and either returns a binding holding all of them or throws, naming the first ID
 * it could not find. Callers reach the views only through the public final fields; the binding
 * keeps no other state and does not change the views.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

import net.csdn.roundview.RoundLinearLayout;

public final class ViewTemplateLearningRecordBinding implements ViewBinding {
  /**
   * This is the object getRoot returns; bind fills it by casting the view it was given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteEditText mTemplateTitle;

  @NonNull
  public final NoteEditText noteSummaryEditText;

  @NonNull
  public final LinearLayout planListCompleteContainer;

  @NonNull
  public final NoteEditText planListCompleteTitle;

  /**
   * planListContainer and the three study containers are RoundLinearLayout, while the complete and
   * un-complete plan containers are plain LinearLayout. A type change in the layout must be
   * matched here and in bind.
   */
  @NonNull
  public final RoundLinearLayout planListContainer;

  @NonNull
  public final LinearLayout planListUnCompleteContainer;

  @NonNull
  public final NoteEditText planListUnCompleteTitle;

  @NonNull
  public final RoundLinearLayout studyNoteContainer;

  @NonNull
  public final RoundLinearLayout studyPlanContainer;

  @NonNull
  public final RoundLinearLayout studySummaryContainer;

  /**
   * subItemTitle and subItemTitleIcon are the only TextView and ImageView here, and every other
   * non-container field is a NoteEditText.
   */
  @NonNull
  public final TextView subItemTitle;

  @NonNull
  public final ImageView subItemTitleIcon;

  @NonNull
  public final NoteEditText subTitlePlanList;

  @NonNull
  public final NoteEditText subTitleStudyPlan;

  @NonNull
  public final NoteEditText subTitleStudySummary;

  public ViewTemplateLearningRecordBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText mTemplateTitle, @NonNull NoteEditText noteSummaryEditText,
      @NonNull LinearLayout planListCompleteContainer, @NonNull NoteEditText planListCompleteTitle,
      @NonNull RoundLinearLayout planListContainer,
      @NonNull LinearLayout planListUnCompleteContainer,
      @NonNull NoteEditText planListUnCompleteTitle, @NonNull RoundLinearLayout studyNoteContainer,
      @NonNull RoundLinearLayout studyPlanContainer,
      @NonNull RoundLinearLayout studySummaryContainer, @NonNull TextView subItemTitle,
      @NonNull ImageView subItemTitleIcon, @NonNull NoteEditText subTitlePlanList,
      @NonNull NoteEditText subTitleStudyPlan, @NonNull NoteEditText subTitleStudySummary) {
    this.rootView = rootView;
    this.mTemplateTitle = mTemplateTitle;
    this.noteSummaryEditText = noteSummaryEditText;
    this.planListCompleteContainer = planListCompleteContainer;
    this.planListCompleteTitle = planListCompleteTitle;
    this.planListContainer = planListContainer;
    this.planListUnCompleteContainer = planListUnCompleteContainer;
    this.planListUnCompleteTitle = planListUnCompleteTitle;
    this.studyNoteContainer = studyNoteContainer;
    this.studyPlanContainer = studyPlanContainer;
    this.studySummaryContainer = studySummaryContainer;
    this.subItemTitle = subItemTitle;
    this.subItemTitleIcon = subItemTitleIcon;
    this.subTitlePlanList = subTitlePlanList;
    this.subTitleStudyPlan = subTitleStudyPlan;
    this.subTitleStudySummary = subTitleStudySummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateLearningRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and leaves the root detached. The root's layout_ attributes are
    // dropped because no container generates params for them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateLearningRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent generate the root's layout params.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_template_learning_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateLearningRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null sets id and breaks past the return, so later
    // IDs are never searched. For example, if note_summary_edit_text and sub_title_study_summary
    // are both absent, only note_summary_edit_text is reported.
    missingId: {
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when none carries the ID. A view of another class under this ID
      // throws ClassCastException at the assignment.
      NoteEditText mTemplateTitle = ViewBindings.findChildViewById(rootView, R.id.mTemplateTitle);
      if (mTemplateTitle == null) {
        id = R.id.mTemplateTitle;
        break missingId;
      }
      NoteEditText noteSummaryEditText = ViewBindings.findChildViewById(rootView,
          R.id.note_summary_edit_text);
      if (noteSummaryEditText == null) {
        id = R.id.note_summary_edit_text;
        break missingId;
      }
      LinearLayout planListCompleteContainer = ViewBindings.findChildViewById(rootView,
          R.id.plan_list_complete_container);
      if (planListCompleteContainer == null) {
        id = R.id.plan_list_complete_container;
        break missingId;
      }
      NoteEditText planListCompleteTitle = ViewBindings.findChildViewById(rootView,
          R.id.plan_list_complete_title);
      if (planListCompleteTitle == null) {
        id = R.id.plan_list_complete_title;
        break missingId;
      }
      RoundLinearLayout planListContainer = ViewBindings.findChildViewById(rootView,
          R.id.plan_list_container);
      if (planListContainer == null) {
        id = R.id.plan_list_container;
        break missingId;
      }
      LinearLayout planListUnCompleteContainer = ViewBindings.findChildViewById(rootView,
          R.id.plan_list_un_complete_container);
      if (planListUnCompleteContainer == null) {
        id = R.id.plan_list_un_complete_container;
        break missingId;
      }
      NoteEditText planListUnCompleteTitle = ViewBindings.findChildViewById(rootView,
          R.id.plan_list_un_complete_title);
      if (planListUnCompleteTitle == null) {
        id = R.id.plan_list_un_complete_title;
        break missingId;
      }
      RoundLinearLayout studyNoteContainer = ViewBindings.findChildViewById(rootView,
          R.id.study_note_container);
      if (studyNoteContainer == null) {
        id = R.id.study_note_container;
        break missingId;
      }
      RoundLinearLayout studyPlanContainer = ViewBindings.findChildViewById(rootView,
          R.id.study_plan_container);
      if (studyPlanContainer == null) {
        id = R.id.study_plan_container;
        break missingId;
      }
      RoundLinearLayout studySummaryContainer = ViewBindings.findChildViewById(rootView,
          R.id.study_summary_container);
      if (studySummaryContainer == null) {
        id = R.id.study_summary_container;
        break missingId;
      }
      TextView subItemTitle = ViewBindings.findChildViewById(rootView, R.id.sub_item_title);
      if (subItemTitle == null) {
        id = R.id.sub_item_title;
        break missingId;
      }
      ImageView subItemTitleIcon = ViewBindings.findChildViewById(rootView,
          R.id.sub_item_title_icon);
      if (subItemTitleIcon == null) {
        id = R.id.sub_item_title_icon;
        break missingId;
      }
      NoteEditText subTitlePlanList = ViewBindings.findChildViewById(rootView,
          R.id.sub_title_plan_list);
      if (subTitlePlanList == null) {
        id = R.id.sub_title_plan_list;
        break missingId;
      }
      NoteEditText subTitleStudyPlan = ViewBindings.findChildViewById(rootView,
          R.id.sub_title_study_plan);
      if (subTitleStudyPlan == null) {
        id = R.id.sub_title_study_plan;
        break missingId;
      }
      NoteEditText subTitleStudySummary = ViewBindings.findChildViewById(rootView,
          R.id.sub_title_study_summary);
      if (subTitleStudySummary == null) {
        id = R.id.sub_title_study_summary;
        break missingId;
      }
      // This is reached only when all fifteen lookups succeed; a root that is not a LinearLayout
      // then throws ClassCastException.
      return new ViewTemplateLearningRecordBinding((LinearLayout) rootView, mTemplateTitle,
          noteSummaryEditText, planListCompleteContainer, planListCompleteTitle, planListContainer,
          planListUnCompleteContainer, planListUnCompleteTitle, studyNoteContainer,
          studyPlanContainer, studySummaryContainer, subItemTitle, subItemTitleIcon,
          subTitlePlanList, subTitleStudyPlan, subTitleStudySummary);
    }
    // getResourceName gives the full package:id/entry name, for example one ending in
    // id/plan_list_container, so the message names the absent view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
