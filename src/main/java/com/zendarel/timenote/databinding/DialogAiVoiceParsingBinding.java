/*
 * Gives typed access to the views of the dialog_ai_voice_parsing layout: a LinearLayout root, a
 * close ImageView and four TextViews. Both inflate overloads end in bind. bind looks up each child
 * by ID and builds the object only when all five are found, so an instance returned by bind has
 * every field non-null.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogAiVoiceParsingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView analyzeStatus;

  @NonNull
  public final TextView generateStatus;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView transcribeStatus;

  public DialogAiVoiceParsingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIcon, @NonNull TextView analyzeStatus,
      @NonNull TextView generateStatus, @NonNull TextView title,
      @NonNull TextView transcribeStatus) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.analyzeStatus = analyzeStatus;
    this.generateStatus = generateStatus;
    this.title = title;
    this.transcribeStatus = transcribeStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiVoiceParsingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiVoiceParsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can take layout parameters
    // from it, and attaching happens in the explicit addView call. A true attachToParent therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ai_voice_parsing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiVoiceParsingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. Breaking out of this block leaves id
    // naming the first child, in lookup order, that was not found under rootView.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_analyze_status;
      TextView analyzeStatus = ViewBindings.findChildViewById(rootView, id);
      if (analyzeStatus == null) {
        break missingId;
      }

      id = R.id.tv_generate_status;
      TextView generateStatus = ViewBindings.findChildViewById(rootView, id);
      if (generateStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_transcribe_status;
      TextView transcribeStatus = ViewBindings.findChildViewById(rootView, id);
      if (transcribeStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root view of any other type throws
      // ClassCastException here.
      return new DialogAiVoiceParsingBinding((LinearLayout) rootView, closeIcon, analyzeStatus,
          generateStatus, title, transcribeStatus);
    }
    // For example, if tv_analyze_status is absent, id still holds R.id.tv_analyze_status and the
    // message ends with its full resource name in package:id/tv_analyze_status form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
