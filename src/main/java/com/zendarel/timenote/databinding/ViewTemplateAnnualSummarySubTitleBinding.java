/*
 * Gives typed access to the two NoteEditText fields of the annual summary sub-title layout under a
 * LinearLayout root. inflate creates the layout and routes it through bind, which looks up
 * item_edit and then item_title and builds the binding only when both exist.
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

public final class ViewTemplateAnnualSummarySubTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteEditText itemEditText;

  @NonNull
  public final NoteEditText itemTitleText;

  public ViewTemplateAnnualSummarySubTitleBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText itemEditText, @NonNull NoteEditText itemTitleText) {
    this.rootView = rootView;
    this.itemEditText = itemEditText;
    this.itemTitleText = itemTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateAnnualSummarySubTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated with no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateAnnualSummarySubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is only ever done by the explicit addView, never by the inflater, so the value
    // passed on to bind is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.view_template_annual_summary_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateAnnualSummarySubTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // When item_edit is missing the block exits right away, so item_title is not searched and the
    // message names item_edit only.
    missingId: {
      id = R.id.item_edit;
      NoteEditText itemEditText = ViewBindings.findChildViewById(rootView, R.id.item_edit);
      if (itemEditText == null) {
        break missingId;
      }

      id = R.id.item_title;
      NoteEditText itemTitleText = ViewBindings.findChildViewById(rootView, R.id.item_title);
      if (itemTitleText == null) {
        break missingId;
      }

      return new ViewTemplateAnnualSummarySubTitleBinding((LinearLayout) rootView, itemEditText,
          itemTitleText);
    }
    // getResourceName yields the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
