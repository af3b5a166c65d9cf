/*
 * Wraps the punch-card header layout in an object whose final fields hold its ConstraintLayout
 * root, two image views and a NoteEditText title, so callers reach them without repeated lookups.
 * Both inflate overloads end in bind, which finds each child by ID in a fixed order and throws on
 * the first one that is absent. The fields are set once in the constructor, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplatePunchCardHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final NoteEditText templateTitle;

  public ViewTemplatePunchCardHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull NoteEditText templateTitle) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.templateTitle = templateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplatePunchCardHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplatePunchCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attaching false lets the inflater build layout params for the root
    // from that parent, and attachment is then done by addView; a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_template_punch_card_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplatePunchCardHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the exception below names the exact
    // child that was not found.
    int id;
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.template_title;
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      return new ViewTemplatePunchCardHeaderBinding((ConstraintLayout) rootView, image1, image2,
          templateTitle);
    }
    // getResourceName turns the numeric ID into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
