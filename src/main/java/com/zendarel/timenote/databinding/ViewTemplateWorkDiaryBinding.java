/*
 * Gives typed access to the view_template_work_diary layout: a LinearLayout root and thirteen
 * children found by ID, namely six LinearLayout containers, six NoteEditText fields and one
 * TextView, date. inflate builds the tree and hands the root to bind, which looks the children up
 * in alphabetical order of their IDs. It stops at the first one that is absent and throws a
 * NullPointerException that names it. When all are present, bind passes them to the constructor,
 * which stores each in a final field, so the binding keeps pointing at that one tree.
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

public final class ViewTemplateWorkDiaryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The six LinearLayout fields are containers found by ID; this binding holds them but adds
   * nothing to them.
   */
  @NonNull
  public final LinearLayout coordinateWork;

  @NonNull
  public final NoteEditText coordinateWorkTitle;

  /**
   * The only plain TextView among the children; every other text field here is a NoteEditText.
   */
  @NonNull
  public final TextView date;

  @NonNull
  public final NoteEditText subTitle1;

  @NonNull
  public final NoteEditText subTitle2;

  @NonNull
  public final NoteEditText templateTitle;

  @NonNull
  public final LinearLayout todayWork;

  @NonNull
  public final NoteEditText todayWorkSubtitle;

  @NonNull
  public final LinearLayout todoComplete;

  @NonNull
  public final LinearLayout todoUnComplete;

  @NonNull
  public final LinearLayout tomorrowWork;

  @NonNull
  public final NoteEditText tomorrowWorkTitle;

  @NonNull
  public final LinearLayout workerInfo;

  /**
   * There are fourteen positional parameters, many sharing a type, so two LinearLayouts or two
   * NoteEditTexts passed in the wrong order still compile. Keep this list in step with the call at
   * the end of bind.
   */
  public ViewTemplateWorkDiaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout coordinateWork, @NonNull NoteEditText coordinateWorkTitle,
      @NonNull TextView date, @NonNull NoteEditText subTitle1, @NonNull NoteEditText subTitle2,
      @NonNull NoteEditText templateTitle, @NonNull LinearLayout todayWork,
      @NonNull NoteEditText todayWorkSubtitle, @NonNull LinearLayout todoComplete,
      @NonNull LinearLayout todoUnComplete, @NonNull LinearLayout tomorrowWork,
      @NonNull NoteEditText tomorrowWorkTitle, @NonNull LinearLayout workerInfo) {
    this.rootView = rootView;
    this.coordinateWork = coordinateWork;
    this.coordinateWorkTitle = coordinateWorkTitle;
    this.date = date;
    this.subTitle1 = subTitle1;
    this.subTitle2 = subTitle2;
    this.templateTitle = templateTitle;
    this.todayWork = todayWork;
    this.todayWorkSubtitle = todayWorkSubtitle;
    this.todoComplete = todoComplete;
    this.todoUnComplete = todoUnComplete;
    this.tomorrowWork = tomorrowWork;
    this.tomorrowWorkTitle = tomorrowWorkTitle;
    this.workerInfo = workerInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateWorkDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateWorkDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; with attachToParent true the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.view_template_work_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateWorkDiaryBinding bind(@NonNull View rootView) {
    // Holds the ID last tried so the code after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.coordinate_work;
      LinearLayout coordinateWork = ViewBindings.findChildViewById(rootView, id);
      if (coordinateWork == null) {
        break missingId;
      }

      id = R.id.coordinate_work_title;
      NoteEditText coordinateWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (coordinateWorkTitle == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.sub_title1;
      NoteEditText subTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subTitle1 == null) {
        break missingId;
      }

      id = R.id.sub_title2;
      NoteEditText subTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subTitle2 == null) {
        break missingId;
      }

      id = R.id.template_title;
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      // With today_work and worker_info both missing, the break happens here and the exception
      // names today_work, since worker_info is never reached.
      id = R.id.today_work;
      LinearLayout todayWork = ViewBindings.findChildViewById(rootView, id);
      if (todayWork == null) {
        break missingId;
      }

      id = R.id.today_work_subtitle;
      NoteEditText todayWorkSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (todayWorkSubtitle == null) {
        break missingId;
      }

      id = R.id.todo_complete;
      LinearLayout todoComplete = ViewBindings.findChildViewById(rootView, id);
      if (todoComplete == null) {
        break missingId;
      }

      id = R.id.todo_un_complete;
      LinearLayout todoUnComplete = ViewBindings.findChildViewById(rootView, id);
      if (todoUnComplete == null) {
        break missingId;
      }

      id = R.id.tomorrow_work;
      LinearLayout tomorrowWork = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowWork == null) {
        break missingId;
      }

      id = R.id.tomorrow_work_title;
      NoteEditText tomorrowWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowWorkTitle == null) {
        break missingId;
      }

      id = R.id.worker_info;
      LinearLayout workerInfo = ViewBindings.findChildViewById(rootView, id);
      if (workerInfo == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new ViewTemplateWorkDiaryBinding((LinearLayout) rootView, coordinateWork,
          coordinateWorkTitle, date, subTitle1, subTitle2, templateTitle, todayWork,
          todayWorkSubtitle, todoComplete, todoUnComplete, tomorrowWork, tomorrowWorkTitle,
          workerInfo);
    }
    // getResourceName turns the failing int ID back into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
