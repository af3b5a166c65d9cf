/*
 * Binds the view_note_recorde_play_widget layout by resolving a progress bar, a duration label and
 * a play image under a ConstraintLayout root. It uses the same child ids as the player layout but
 * has no icon. inflate creates the tree and delegates to bind. bind either returns a binding whose
 * final fields point at those views or throws when any of the three ids is absent.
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

public final class ViewNoteRecordePlayWidgetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView play;

  /**
   * Same object as rootView; both come from casting the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView1;

  public ViewNoteRecordePlayWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progress, @NonNull TextView duration, @NonNull ImageView play,
      @NonNull ConstraintLayout rootView1) {
    this.rootView = rootView;
    this.progress = progress;
    this.duration = duration;
    this.play = play;
    this.rootView1 = rootView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is built without layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ViewNoteRecordePlayWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoteRecordePlayWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_note_recorde_play_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoteRecordePlayWidgetBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still names the lookup that failed, so a layout lacking records_play produces
    // an exception whose message ends with that id's full resource name.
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

      id = R.id.records_play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      return new ViewNoteRecordePlayWidgetBinding((ConstraintLayout) rootView, progress, duration,
          play, rootView1);
    }
    // The numeric id is resolved through the root's resources, so the message shows a readable
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
