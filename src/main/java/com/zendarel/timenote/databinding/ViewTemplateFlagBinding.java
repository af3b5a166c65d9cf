/*
 * Binds the view_template_flag layout to typed fields for its six child views and its LinearLayout
 * root. Either inflate overload builds the tree and hands it to bind. bind looks up each child by
 * id and returns a filled binding, or throws naming the first id not found.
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

public final class ViewTemplateFlagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Like the other child fields, this is non-null whenever the binding comes from bind. The public
   * constructor stores its arguments unchecked.
   */
  @NonNull
  public final ImageView addFlag;

  @NonNull
  public final ImageView deleteFlag;

  @NonNull
  public final LinearLayout flagListContainer;

  @NonNull
  public final LinearLayout flagsListLayout;

  @NonNull
  public final NoteEditText templateSubTitle;

  @NonNull
  public final NoteEditText templateTitle;

  public ViewTemplateFlagBinding(@NonNull LinearLayout rootView, @NonNull ImageView addFlag,
      @NonNull ImageView deleteFlag, @NonNull LinearLayout flagListContainer,
      @NonNull LinearLayout flagsListLayout, @NonNull NoteEditText templateSubTitle,
      @NonNull NoteEditText templateTitle) {
    this.rootView = rootView;
    this.addFlag = addFlag;
    this.deleteFlag = deleteFlag;
    this.flagListContainer = flagListContainer;
    this.flagsListLayout = flagsListLayout;
    this.templateSubTitle = templateSubTitle;
    this.templateTitle = templateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateFlagBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent: the caller attaches the returned root and supplies its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the call returns the layout's own root for bind while parent
    // still supplies layout params. attachToParent true needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.view_template_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateFlagBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Example: if only template_title is absent, the five earlier lookups succeed and id is left
    // as R.id.template_title. The exception message then ends with package:id/template_title.
    missingId: {
      id = R.id.add_flag;
      ImageView addFlag = ViewBindings.findChildViewById(rootView, id);
      if (addFlag == null) {
        break missingId;
      }

      id = R.id.delete_flag;
      ImageView deleteFlag = ViewBindings.findChildViewById(rootView, id);
      if (deleteFlag == null) {
        break missingId;
      }

      id = R.id.flag_list_container;
      LinearLayout flagListContainer = ViewBindings.findChildViewById(rootView, id);
      if (flagListContainer == null) {
        break missingId;
      }

      id = R.id.flags_list_layout;
      LinearLayout flagsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (flagsListLayout == null) {
        break missingId;
      }

      id = R.id.template_sub_title;
      NoteEditText templateSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateSubTitle == null) {
        break missingId;
      }

      id = R.id.template_title;
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all six children were found. A root of
      // another type therefore fails with a ClassCastException instead of the missing-view
      // exception.
      return new ViewTemplateFlagBinding((LinearLayout) rootView, addFlag, deleteFlag,
          flagListContainer, flagsListLayout, templateSubTitle, templateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
