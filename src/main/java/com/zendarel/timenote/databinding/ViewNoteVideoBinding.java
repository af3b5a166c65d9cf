/*
 * Binds view_note_video: two text labels, an image and a text control under a ConstraintLayout
 * root. inflate creates the view tree and passes it to bind. bind resolves the four ids in order
 * and returns the binding, or throws naming the first id it cannot find.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class ViewNoteVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final TextView videoName;

  public ViewNoteVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fileSize,
      @NonNull ImageView icon, @NonNull TextView moreButton, @NonNull TextView videoName) {
    this.rootView = rootView;
    this.fileSize = fileSize;
    this.icon = icon;
    this.moreButton = moreButton;
    this.videoName = videoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoteVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation, so a null parent with attachToParent true throws
   * there.
   */
  @NonNull
  public static ViewNoteVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_note_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoteVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the value left after a break identifies the missing
    // child. With only video_name absent, the three earlier lookups pass and the exception names
    // video_name.
    missingId: {
      id = R.id.file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      // The lookup searches only under this root, so a view with the same plain icon id elsewhere
      // in the screen is not picked up.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.more_button;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.video_name;
      TextView videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      // The root is cast only here, after all children were found; a root that is not a
      // ConstraintLayout fails with ClassCastException.
      return new ViewNoteVideoBinding((ConstraintLayout) rootView, fileSize, icon, moreButton,
          videoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
