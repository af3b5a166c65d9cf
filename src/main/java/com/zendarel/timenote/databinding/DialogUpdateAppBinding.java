/*
 * Holds typed references to the dialog_update_app layout. Its FrameLayout root holds title and
 * description text, close and confirm controls, and a download row made of a ProgressBar and a
 * progress text. inflate builds the tree and passes it to bind, which looks up seven children in
 * order. It constructs the binding only once every one is found, and getRoot returns the
 * FrameLayout.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogUpdateAppBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView describeText;

  /**
   * downloadProgress and downloadProgressLayout are looked up under camelCase ids of the same
   * names. The other views here use snake_case ids such as progress_text.
   */
  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final LinearLayout downloadProgressLayout;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView titleText;

  /**
   * upgradeCloseButton is an ImageView and upgradeImmediatelyButton a TextView, found by
   * R.id.upgrade_close and R.id.upgrade_immediately.
   */
  @NonNull
  public final ImageView upgradeCloseButton;

  @NonNull
  public final TextView upgradeImmediatelyButton;

  public DialogUpdateAppBinding(@NonNull FrameLayout rootView, @NonNull TextView describeText,
      @NonNull ProgressBar downloadProgress, @NonNull LinearLayout downloadProgressLayout,
      @NonNull TextView progressText, @NonNull TextView titleText,
      @NonNull ImageView upgradeCloseButton, @NonNull TextView upgradeImmediatelyButton) {
    this.rootView = rootView;
    this.describeText = describeText;
    this.downloadProgress = downloadProgress;
    this.downloadProgressLayout = downloadProgressLayout;
    this.progressText = progressText;
    this.titleText = titleText;
    this.upgradeCloseButton = upgradeCloseButton;
    this.upgradeImmediatelyButton = upgradeImmediatelyButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step, and the parent only supplies layout params. With
    // attachToParent true and a null parent, the code throws at addView.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // describe is tried first and upgrade_immediately last, so a layout lacking both reports
      // describe.
      id = R.id.describe;
      TextView describeText = ViewBindings.findChildViewById(rootView, id);
      if (describeText == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.downloadProgressLayout;
      LinearLayout downloadProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressLayout == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // R.id.title is also looked up in the version dialog bindings. findChildViewById searches
      // only below this root, so other layouts that share the id do not interfere.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.upgrade_close;
      ImageView upgradeCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCloseButton == null) {
        break missingId;
      }

      id = R.id.upgrade_immediately;
      TextView upgradeImmediatelyButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeImmediatelyButton == null) {
        break missingId;
      }

      return new DialogUpdateAppBinding((FrameLayout) rootView, describeText, downloadProgress,
          downloadProgressLayout, progressText, titleText, upgradeCloseButton,
          upgradeImmediatelyButton);
    }
    // getResourceName yields the full package:type/entry form of the failed id, so the message
    // names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
