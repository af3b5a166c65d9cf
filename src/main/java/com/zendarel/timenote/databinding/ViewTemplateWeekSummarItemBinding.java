/*
 * Gives typed access to the view_template_week_summar_item layout, a LinearLayout root holding two
 * NoteEditText children, itemEdit and itemSubTitle. Both inflate overloads funnel into bind. bind
 * resolves the two children by ID and either returns the binding or throws a NullPointerException
 * that names the ID it failed on.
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

public final class ViewTemplateWeekSummarItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteEditText itemEdit;

  @NonNull
  public final NoteEditText itemSubTitle;

  public ViewTemplateWeekSummarItemBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText itemEdit, @NonNull NoteEditText itemSubTitle) {
    this.rootView = rootView;
    this.itemEdit = itemEdit;
    this.itemSubTitle = itemSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateWeekSummarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateWeekSummarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_template_week_summar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateWeekSummarItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still readable after a break.
    int id;
    missingId: {
      id = R.id.item_edit;
      NoteEditText itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      // Looked up only after item_edit is found. When item_edit is missing, this ID is never tried
      // and item_edit is the one reported.
      id = R.id.item_sub_title;
      NoteEditText itemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubTitle == null) {
        break missingId;
      }

      return new ViewTemplateWeekSummarItemBinding((LinearLayout) rootView, itemEdit, itemSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
