/*
 * Binds the dialog_voice_recording_title layout: a FrameLayout root holding an EditText for the
 * title plus cancel, confirm, counter and title TextViews. The inflate methods delegate to bind,
 * which resolves btn_cancel, btn_confirm, et_title, tv_counter and tv_title in that order. The
 * first id that cannot be found stops the lookup and is reported by its resource name in a
 * NullPointerException, so a binding built by bind holds all five views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogVoiceRecordingTitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * Typed as EditText, so the view under et_title must be an EditText or a subclass; a view of
   * another type fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final EditText titleInput;

  @NonNull
  public final TextView counter;

  @NonNull
  public final TextView title;

  public DialogVoiceRecordingTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton, @NonNull EditText titleInput,
      @NonNull TextView counter, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.titleInput = titleInput;
    this.counter = counter;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceRecordingTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent the root is neither given parent
    // layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceRecordingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true; the view is added below instead, so
    // bind gets the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.dialog_voice_recording_title, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceRecordingTitleBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.tv_counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogVoiceRecordingTitleBinding((FrameLayout) rootView, cancelButton,
          confirmButton, titleInput, counter, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
