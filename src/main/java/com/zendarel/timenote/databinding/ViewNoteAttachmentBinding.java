/*
 * Binds a ConstraintLayout-rooted layout to its fileName, fileSize and moreButton TextViews and
 * its icon ImageView. The inflate overloads create the view unattached, add it to a parent on
 * request, and pass it to bind; bind can also wrap a root inflated elsewhere. It looks up all four
 * children in order and throws with the name of the first missing id, so a returned binding holds
 * no null field.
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

public final class ViewNoteAttachmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView icon;

  /**
   * Declared as TextView, so the view under more_button must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView moreButton;

  public ViewNoteAttachmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fileName,
      @NonNull TextView fileSize, @NonNull ImageView icon, @NonNull TextView moreButton) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.icon = icon;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoteAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoteAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the inflated root; the parent, if any, only
    // provides layout params.
    View root = inflater.inflate(R.layout.view_note_attachment, parent, false);
    // Callers passing true must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoteAttachmentBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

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

      // Reached only after all four lookups succeed; the cast needs the root to be a
      // ConstraintLayout.
      return new ViewNoteAttachmentBinding((ConstraintLayout) rootView, fileName, fileSize, icon,
          moreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
