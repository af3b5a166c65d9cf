/*
 * Binds a review plan info row: a LinearLayout root holding an info editor, a name TextView and a
 * remark editor. bind finds info, name and remark in that order and throws naming the first absent
 * id. Otherwise it keeps all three in final fields.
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

public final class ViewTemplateReviewPlanInfoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteEditText info;

  /**
   * Only name is typed TextView; the lookup accepts any view at that id that casts to TextView.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final NoteEditText remark;

  public ViewTemplateReviewPlanInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText info, @NonNull TextView name, @NonNull NoteEditText remark) {
    this.rootView = rootView;
    this.info = info;
    this.name = name;
    this.remark = remark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReviewPlanInfoItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller adds getRoot() wherever the row belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReviewPlanInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_template_review_plan_info_item, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReviewPlanInfoItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.info;
      NoteEditText info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.remark;
      NoteEditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ViewTemplateReviewPlanInfoItemBinding((LinearLayout) rootView, info, name, remark);
    }
    // For example, a row lacking remark passes info and name and reports remark's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
