/*
 * Gives typed access to the dialog_audio_speed layout: a LinearLayout root, a cancel TextView and
 * a nested LinearLayout that holds the speed options. Every instance is built by bind, whether the
 * root came from inflate or was supplied by the caller, and bind checks that both children exist.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogAudioSpeedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout optionContainer;

  public DialogAudioSpeedBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull LinearLayout optionContainer) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.optionContainer = optionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_audio_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so the same lookups apply in both
    // cases.
    return bind(root);
  }

  @NonNull
  public static DialogAudioSpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.speed_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.speed_option_container;
      // findChildViewById searches all descendants of rootView, so speed_option_container can sit
      // at any depth under the root, not only as a direct child.
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout relies on the layout's root element being one; any other
      // root type fails here with ClassCastException.
      return new DialogAudioSpeedBinding((LinearLayout) rootView, cancelButton, optionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
