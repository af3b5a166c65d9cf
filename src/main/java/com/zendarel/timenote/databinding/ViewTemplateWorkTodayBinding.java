/*
 * Binds a LinearLayout-rooted layout with five required children found by id: three NoteEditTexts
 * and two LinearLayouts. The root is also exposed as contentLayout. inflate builds the tree and
 * passes it to bind. bind checks each id in a fixed order and throws a NullPointerException naming
 * the first one absent. Only when all are found does it build the binding.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateWorkTodayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NoteEditText subTitle1;

  @NonNull
  public final NoteEditText subTitle2;

  @NonNull
  public final NoteEditText todayWorkSubtitle;

  @NonNull
  public final LinearLayout todoCompleteLayout;

  @NonNull
  public final LinearLayout todoUnCompleteLayout;

  /**
   * Parameter order differs from field declaration order, with contentLayout coming third.
   * subTitle1, subTitle2 and todayWorkSubtitle share a type, as do the LinearLayout parameters, so
   * a swapped argument still compiles.
   */
  public ViewTemplateWorkTodayBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText subTitle1, @NonNull NoteEditText subTitle2,
      @NonNull LinearLayout contentLayout, @NonNull NoteEditText todayWorkSubtitle,
      @NonNull LinearLayout todoCompleteLayout, @NonNull LinearLayout todoUnCompleteLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.subTitle1 = subTitle1;
    this.subTitle2 = subTitle2;
    this.todayWorkSubtitle = todayWorkSubtitle;
    this.todoCompleteLayout = todoCompleteLayout;
    this.todoUnCompleteLayout = todoUnCompleteLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateWorkTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateWorkTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the layout root. attachToParent set to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_template_work_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateWorkTodayBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error path after the labeled block names the view that
    // failed.
    int id;
    missingId: {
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

      // contentLayout is the root cast, not a lookup, so id is not updated here and this step
      // cannot break out.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.today_work_subtitle;
      NoteEditText todayWorkSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (todayWorkSubtitle == null) {
        break missingId;
      }

      id = R.id.todo_complete;
      LinearLayout todoCompleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (todoCompleteLayout == null) {
        break missingId;
      }

      id = R.id.todo_un_complete;
      LinearLayout todoUnCompleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (todoUnCompleteLayout == null) {
        break missingId;
      }

      return new ViewTemplateWorkTodayBinding((LinearLayout) rootView, subTitle1, subTitle2,
          contentLayout, todayWorkSubtitle, todoCompleteLayout, todoUnCompleteLayout);
    }
    // Reached only through a break, with id still holding the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
