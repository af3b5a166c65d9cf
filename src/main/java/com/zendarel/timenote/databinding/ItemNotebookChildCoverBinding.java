/*
 * Binds a FrameLayout item that stacks two NoteImageView children, a cover and a foreground.
 * inflate creates the layout, and bind finds both by id with the cover first, so a layout missing
 * both reports cover.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteImageView;

public final class ItemNotebookChildCoverBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NoteImageView coverImage;

  @NonNull
  public final NoteImageView foregroundImage;

  public ItemNotebookChildCoverBinding(@NonNull FrameLayout rootView,
      @NonNull NoteImageView coverImage, @NonNull NoteImageView foregroundImage) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.foregroundImage = foregroundImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotebookChildCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotebookChildCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent's layout parameters apply, then attaches only on request. A
    // null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_notebook_child_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotebookChildCoverBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cover;
      NoteImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.foreground;
      NoteImageView foregroundImage = ViewBindings.findChildViewById(rootView, id);
      if (foregroundImage == null) {
        break missingId;
      }

      return new ItemNotebookChildCoverBinding((FrameLayout) rootView, coverImage, foregroundImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
