/*
 * View binding for the help note card: a ConstraintLayout root holding top and bottom spacers, a
 * click overlay view, title and content text, a rounded image and an image count label. inflate
 * loads the layout and passes its root to bind. bind looks up the children by id in a fixed order,
 * stops at the first one that is missing, and throws with that id's resource name.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteRadiusImageView;

import net.csdn.roundview.RoundTextView;

public final class AdapterItemNoteHelpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final View clickView;

  @NonNull
  public final TextView contentText;

  /**
   * Refers to the same object as rootView, because bind passes the root, cast to ConstraintLayout,
   * for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RoundTextView imageCountView;

  @NonNull
  public final NoteRadiusImageView notePhoto;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Space topSpace;

  public AdapterItemNoteHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull View clickView, @NonNull TextView contentText,
      @NonNull ConstraintLayout contentLayout, @NonNull RoundTextView imageCountView,
      @NonNull NoteRadiusImageView notePhoto, @NonNull TextView titleView,
      @NonNull Space topSpace) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.clickView = clickView;
    this.contentText = contentText;
    this.contentLayout = contentLayout;
    this.imageCountView = imageCountView;
    this.notePhoto = notePhoto;
    this.titleView = titleView;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemNoteHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemNoteHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; addView runs when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_item_note_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemNoteHelpBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order bottom, click_view, content, note_image_count, note_photo,
    // title, top, and id is updated before each lookup, so after a break it names the view that
    // was not found.
    missingId: {
      id = R.id.bottom;
      // The generic lookup returns the view as the variable's type, so a view with this id but a
      // different class throws ClassCastException at this assignment.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // No lookup is needed because contentLayout is the root itself, so it can never be the
      // missing view; a root that is not a ConstraintLayout throws ClassCastException here, before
      // the remaining lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.note_image_count;
      RoundTextView imageCountView = ViewBindings.findChildViewById(rootView, id);
      if (imageCountView == null) {
        break missingId;
      }

      id = R.id.note_photo;
      NoteRadiusImageView notePhoto = ViewBindings.findChildViewById(rootView, id);
      if (notePhoto == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.top;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as contentLayout, which keeps the constructor's
      // parameter order.
      return new AdapterItemNoteHelpBinding((ConstraintLayout) rootView, bottomSpace, clickView,
          contentText, contentLayout, imageCountView, notePhoto, titleView, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
