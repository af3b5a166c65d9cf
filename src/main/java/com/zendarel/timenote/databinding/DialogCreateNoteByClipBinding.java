/*
 * Binds dialog_create_note_by_clip, whose root is a QMUILinearLayout, to typed fields for its
 * cancel text, close image and generate text. inflate creates the tree and calls bind. bind
 * resolves the three IDs in order and either builds the holder or throws, naming the first absent
 * ID.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zendarel.timenote.R;

public final class DialogCreateNoteByClipBinding implements ViewBinding {
  /**
   * Typed as QMUILinearLayout, so getRoot gives callers that type's API without a cast.
   */
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView closeClipDialog;

  @NonNull
  public final TextView generate;

  public DialogCreateNoteByClipBinding(@NonNull QMUILinearLayout rootView,
      @NonNull TextView cancel, @NonNull ImageView closeClipDialog, @NonNull TextView generate) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.closeClipDialog = closeClipDialog;
    this.generate = generate;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateNoteByClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateNoteByClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached separately below, and only
    // when attachToParent is true, in which case the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_create_note_by_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateNoteByClipBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, a break skips the return and falls through to the exception code,
    // with id holding the ID that was not found.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close_clip_dialog;
      ImageView closeClipDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeClipDialog == null) {
        break missingId;
      }

      id = R.id.generate;
      TextView generate = ViewBindings.findChildViewById(rootView, id);
      if (generate == null) {
        break missingId;
      }

      return new DialogCreateNoteByClipBinding((QMUILinearLayout) rootView, cancel, closeClipDialog,
          generate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
