/*
 * Gives typed access to the four views of the layout_note_share_drawing_board layout, so callers
 * skip repeated id lookups. Both inflate overloads inflate the layout and hand its root to bind,
 * which can also wrap a root that is already inflated. bind looks up each child id in a fixed
 * order and builds the instance only when all four are found. The root must be a ConstraintLayout,
 * and a missing id ends in a NullPointerException that names it.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.FontTextView;

public final class LayoutNoteShareDrawingBoardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText noteContent;

  @NonNull
  public final FontTextView noteTitle;

  @NonNull
  public final FrameLayout shareAttachmentLayout;

  @NonNull
  public final TextView time;

  /**
   * Stores the references without checks, so building through bind is what guarantees each one is
   * a real view from the layout.
   */
  public LayoutNoteShareDrawingBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText noteContent, @NonNull FontTextView noteTitle,
      @NonNull FrameLayout shareAttachmentLayout, @NonNull TextView time) {
    this.rootView = rootView;
    this.noteContent = noteContent;
    this.noteTitle = noteTitle;
    this.shareAttachmentLayout = shareAttachmentLayout;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoteShareDrawingBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoteShareDrawingBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can supply layout params for the root,
    // while adding the root to the parent is left to the next step.
    View root = inflater.inflate(R.layout.layout_note_share_drawing_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoteShareDrawingBoardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup stores its id in id before searching, so after a break id still names the view
      // that failed; if several are missing, the first in this order is reported.
      id = R.id.note_content;
      EditText noteContent = ViewBindings.findChildViewById(rootView, id);
      if (noteContent == null) {
        break missingId;
      }

      id = R.id.noteTitle;
      FontTextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.share_attachment_layout;
      FrameLayout shareAttachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareAttachmentLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the given root is not a ConstraintLayout, for
      // example a root taken from another layout.
      return new LayoutNoteShareDrawingBoardBinding((ConstraintLayout) rootView, noteContent,
          noteTitle, shareAttachmentLayout, time);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
