/*
 * Gives typed access to the view_template_week_summar_date layout, a LinearLayout root with two
 * plain TextView children, itemEdit1 and itemEdit2. inflate builds the tree and hands the root to
 * bind, which finds both TextViews by ID or throws a NullPointerException naming the first one
 * missing.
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

public final class ViewTemplateWeekSummarDateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as TextView, not NoteEditText, so only TextView members are reachable through this field
   * and through itemEdit2.
   */
  @NonNull
  public final TextView itemEdit1;

  @NonNull
  public final TextView itemEdit2;

  public ViewTemplateWeekSummarDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemEdit1, @NonNull TextView itemEdit2) {
    this.rootView = rootView;
    this.itemEdit1 = itemEdit1;
    this.itemEdit2 = itemEdit2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateWeekSummarDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateWeekSummarDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflater call, so the optional parent only provides layout params;
    // addView does any attaching.
    View root = inflater.inflate(R.layout.view_template_week_summar_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateWeekSummarDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run item_edit1 then item_edit2, so if both are absent the message names
      // item_edit1.
      id = R.id.item_edit1;
      TextView itemEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit1 == null) {
        break missingId;
      }

      id = R.id.item_edit2;
      TextView itemEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit2 == null) {
        break missingId;
      }

      return new ViewTemplateWeekSummarDateBinding((LinearLayout) rootView, itemEdit1, itemEdit2);
    }
    // getResourceName turns the int ID back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
