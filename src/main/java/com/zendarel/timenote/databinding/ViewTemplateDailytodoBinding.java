/*
 * Wraps the view_template_dailytodo layout, whose root is a LinearLayout, in an object holding
 * typed references to four child views. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id, throws on the first one it cannot find, and otherwise
 * returns an immutable holder whose getRoot is the same root view.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class ViewTemplateDailytodoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout addLine;

  @NonNull
  public final LinearLayout dailyTodoList;

  @NonNull
  public final FrameLayout removeLine;

  @NonNull
  public final TextView subTitle;

  public ViewTemplateDailytodoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout addLine, @NonNull LinearLayout dailyTodoList,
      @NonNull FrameLayout removeLine, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.addLine = addLine;
    this.dailyTodoList = dailyTodoList;
    this.removeLine = removeLine;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateDailytodoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateDailytodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater make layout params that suit that
    // parent, while the add happens below; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_template_dailytodo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateDailytodoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each lookup searches only below rootView, not rootView itself, and the ids are tried in this
    // fixed order, so when several are missing only the first in this order is reported.
    missingId: {
      id = R.id.add_line;
      FrameLayout addLine = ViewBindings.findChildViewById(rootView, id);
      if (addLine == null) {
        break missingId;
      }

      id = R.id.daily_todo_list;
      LinearLayout dailyTodoList = ViewBindings.findChildViewById(rootView, id);
      if (dailyTodoList == null) {
        break missingId;
      }

      id = R.id.remove_line;
      FrameLayout removeLine = ViewBindings.findChildViewById(rootView, id);
      if (removeLine == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewTemplateDailytodoBinding((LinearLayout) rootView, addLine, dailyTodoList,
          removeLine, subTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
