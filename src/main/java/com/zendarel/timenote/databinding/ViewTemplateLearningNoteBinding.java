/*
 * Binds the view_template_learning_note layout to typed fields for its ten child views and its
 * LinearLayout root. Either inflate overload builds the view tree from the resource and passes it
 * to bind. bind looks up each child by id in alphabetical order. It either returns the binding or
 * throws a NullPointerException carrying the resource name of the first id not found. Besides
 * those final references the binding holds no state.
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

import net.csdn.roundview.RoundLinearLayout;

public final class ViewTemplateLearningNoteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * courseInfoContainer and noteSummaryContainer are RoundLinearLayout, and courseOutlineContainer
   * is a plain LinearLayout. Each id in the layout must carry a view of the declared type, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout courseInfoContainer;

  @NonNull
  public final LinearLayout courseOutlineContainer;

  @NonNull
  public final NoteEditText mTemplateTitle;

  @NonNull
  public final RoundLinearLayout noteSummaryContainer;

  @NonNull
  public final NoteEditText noteSummaryEditText;

  /**
   * subItemTitle and subItemTitleIcon use the same ids, sub_item_title and sub_item_title_icon,
   * that ViewTemplateLearningNoteItemBinding binds. Each binding looks them up only under its own
   * root.
   */
  @NonNull
  public final NoteEditText subItemTitle;

  @NonNull
  public final ImageView subItemTitleIcon;

  @NonNull
  public final NoteEditText subTitleCourseInfo;

  @NonNull
  public final NoteEditText subTitleCourseOutline;

  @NonNull
  public final NoteEditText subTitleNoteSummary;

  /**
   * Takes the root and the ten children in field order and stores them without null checks.
   */
  public ViewTemplateLearningNoteBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLinearLayout courseInfoContainer,
      @NonNull LinearLayout courseOutlineContainer, @NonNull NoteEditText mTemplateTitle,
      @NonNull RoundLinearLayout noteSummaryContainer, @NonNull NoteEditText noteSummaryEditText,
      @NonNull NoteEditText subItemTitle, @NonNull ImageView subItemTitleIcon,
      @NonNull NoteEditText subTitleCourseInfo, @NonNull NoteEditText subTitleCourseOutline,
      @NonNull NoteEditText subTitleNoteSummary) {
    this.rootView = rootView;
    this.courseInfoContainer = courseInfoContainer;
    this.courseOutlineContainer = courseOutlineContainer;
    this.mTemplateTitle = mTemplateTitle;
    this.noteSummaryContainer = noteSummaryContainer;
    this.noteSummaryEditText = noteSummaryEditText;
    this.subItemTitle = subItemTitle;
    this.subItemTitleIcon = subItemTitleIcon;
    this.subTitleCourseInfo = subTitleCourseInfo;
    this.subTitleCourseOutline = subTitleCourseOutline;
    this.subTitleNoteSummary = subTitleNoteSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateLearningNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: null parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateLearningNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent, if given, only shapes the root's layout params. attach stays false so inflate
    // returns the root that bind needs, and attaching with attachToParent true relies on parent
    // being non-null.
    View root = inflater.inflate(R.layout.view_template_learning_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateLearningNoteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out with id set to that lookup's id. For example, if
    // course_info_container and course_outline_container are found but mTemplateTitle is not, the
    // message names mTemplateTitle and none of the later ids is tried.
    missingId: {
      id = R.id.course_info_container;
      RoundLinearLayout courseInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoContainer == null) {
        break missingId;
      }

      id = R.id.course_outline_container;
      LinearLayout courseOutlineContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseOutlineContainer == null) {
        break missingId;
      }

      id = R.id.mTemplateTitle;
      NoteEditText mTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTemplateTitle == null) {
        break missingId;
      }

      id = R.id.note_summary_container;
      RoundLinearLayout noteSummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteSummaryContainer == null) {
        break missingId;
      }

      id = R.id.note_summary_edit_text;
      NoteEditText noteSummaryEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteSummaryEditText == null) {
        break missingId;
      }

      id = R.id.sub_item_title;
      NoteEditText subItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (subItemTitle == null) {
        break missingId;
      }

      id = R.id.sub_item_title_icon;
      ImageView subItemTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subItemTitleIcon == null) {
        break missingId;
      }

      id = R.id.sub_title_course_info;
      NoteEditText subTitleCourseInfo = ViewBindings.findChildViewById(rootView, id);
      if (subTitleCourseInfo == null) {
        break missingId;
      }

      id = R.id.sub_title_course_outline;
      NoteEditText subTitleCourseOutline = ViewBindings.findChildViewById(rootView, id);
      if (subTitleCourseOutline == null) {
        break missingId;
      }

      id = R.id.sub_title_note_summary;
      NoteEditText subTitleNoteSummary = ViewBindings.findChildViewById(rootView, id);
      if (subTitleNoteSummary == null) {
        break missingId;
      }

      // Runs only after all ten lookups returned views. Casting rootView to LinearLayout here
      // throws a ClassCastException if the layout's root has another type.
      return new ViewTemplateLearningNoteBinding((LinearLayout) rootView, courseInfoContainer,
          courseOutlineContainer, mTemplateTitle, noteSummaryContainer, noteSummaryEditText,
          subItemTitle, subItemTitleIcon, subTitleCourseInfo, subTitleCourseOutline,
          subTitleNoteSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
