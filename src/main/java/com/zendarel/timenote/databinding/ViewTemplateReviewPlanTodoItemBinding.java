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
import com.zendarel.timenote.widget.CheckBoxButton;

public final class ViewTemplateReviewPlanTodoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBoxButton itemCheckBox;

  @NonNull
  public final NoteEditText itemEdit;

  public ViewTemplateReviewPlanTodoItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxButton itemCheckBox, @NonNull NoteEditText itemEdit) {
    this.rootView = rootView;
    this.itemCheckBox = itemCheckBox;
    this.itemEdit = itemEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReviewPlanTodoItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the row has no layout
    // params until it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReviewPlanTodoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation so the root gets layout params built by parent
    // before addView.
    View root = inflater.inflate(R.layout.view_template_review_plan_todo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReviewPlanTodoItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id holds the current lookup so a break can report it below; with two children, a missing
    // check box is reported even if item_edit is also missing.
    missingId: {
      id = R.id.item_check_box;
      CheckBoxButton itemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckBox == null) {
        break missingId;
      }

      id = R.id.item_edit;
      NoteEditText itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      return new ViewTemplateReviewPlanTodoItemBinding((LinearLayout) rootView, itemCheckBox,
          itemEdit);
    }
    // getResourceName turns the id into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
