/*
 * Holds typed references to the views of the view_note_recorde_play layout: a progress bar, a
 * duration label, two images and the ConstraintLayout root. inflate builds the view tree from the
 * layout resource and hands the root to bind. bind looks up each required child by id and either
 * returns a binding or throws, naming the first id it could not find. Callers keep the returned
 * object and read its final fields instead of searching the tree again.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class ViewNoteRecordePlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView play;

  /**
   * Set from the same cast of the root view as rootView, so both fields refer to one object.
   */
  @NonNull
  public final ConstraintLayout rootView1;

  public ViewNoteRecordePlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progress, @NonNull TextView duration, @NonNull ImageView icon,
      @NonNull ImageView play, @NonNull ConstraintLayout rootView1) {
    this.rootView = rootView;
    this.progress = progress;
    this.duration = duration;
    this.icon = icon;
    this.play = play;
    this.rootView1 = rootView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoteRecordePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoteRecordePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it; attaching is
    // done separately below, so a null parent with attachToParent true fails at parent.addView.
    View root = inflater.inflate(R.layout.view_note_recorde_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoteRecordePlayBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it still holds the id that was not found.
    // For example, a missing records_icon leaves R.id.records_icon there, and the exception
    // reports that resource name. Lookups run in a fixed order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.playrecordesProgress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.records_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.records_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.records_play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails here with a ClassCastException
      // rather than the missing-id exception.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      return new ViewNoteRecordePlayBinding((ConstraintLayout) rootView, progress, duration, icon,
          play, rootView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
