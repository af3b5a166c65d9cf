/*
 * Binds the storage-expire done dialog layout, with a FrameLayout root, to five required children:
 * a done TextView, a close ImageView, a LinearLayout content area, and title and subtitle
 * TextViews. inflate builds the tree and passes its root to bind, which finds each child by id. It
 * constructs the holder only once all five are present. A missing child ends binding with a
 * NullPointerException carrying that child's resource name.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogStorageExpireDoneBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public DialogStorageExpireDoneBinding(@NonNull FrameLayout rootView, @NonNull TextView doneButton,
      @NonNull ImageView closeButton, @NonNull LinearLayout content, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.closeButton = closeButton;
    this.content = content;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStorageExpireDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStorageExpireDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_storage_expire_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStorageExpireDoneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is updated before each lookup so that, after a break, it still holds the id that failed.
    // For example, if only the subtitle is absent, the message names
    // storage_expire_done_dialog_subtitle.
    missingId: {
      id = R.id.storage_expire_done_dialog_button;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.storage_expire_done_dialog_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.storage_expire_done_dialog_content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.storage_expire_done_dialog_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.storage_expire_done_dialog_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new DialogStorageExpireDoneBinding((FrameLayout) rootView, doneButton, closeButton,
          content, subtitle, title);
    }
    // getResourceName turns the numeric id into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
