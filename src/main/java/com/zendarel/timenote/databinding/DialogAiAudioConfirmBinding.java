/*
 * Binds the dialog_ai_audio_confirm layout: a LinearLayout root with an ImageView, a nested
 * LinearLayout and five TextViews. inflate produces the root and bind resolves the seven children,
 * throwing with the first missing id's resource name.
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

/**
 * Every field is public and final, set only through the constructor.
 */
public final class DialogAiAudioConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFilename;

  @NonNull
  public final TextView tvGenerate;

  @NonNull
  public final TextView tvReselect;

  @NonNull
  public final TextView tvTitle;

  /**
   * No validation occurs here; bind supplies arguments it has already confirmed are non-null.
   */
  public DialogAiAudioConfirmBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEdit,
      @NonNull LinearLayout llTitle, @NonNull TextView tvCancel, @NonNull TextView tvFilename,
      @NonNull TextView tvGenerate, @NonNull TextView tvReselect, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.llTitle = llTitle;
    this.tvCancel = tvCancel;
    this.tvFilename = tvFilename;
    this.tvGenerate = tvGenerate;
    this.tvReselect = tvReselect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiAudioConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout_ attributes have no parent to produce
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiAudioConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; parent, when present, only shapes its
    // layout params unless the next line attaches it.
    View root = inflater.inflate(R.layout.dialog_ai_audio_confirm, parent, false);
    if (attachToParent) {
      // NullPointerException here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiAudioConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups follow the order iv_edit, ll_title, tv_cancel, tv_filename, tv_generate,
    // tv_reselect, tv_title. With the first four present and tv_generate missing, control breaks
    // with id set to R.id.tv_generate.
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_filename;
      TextView tvFilename = ViewBindings.findChildViewById(rootView, id);
      if (tvFilename == null) {
        break missingId;
      }

      id = R.id.tv_generate;
      TextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tv_reselect;
      TextView tvReselect = ViewBindings.findChildViewById(rootView, id);
      if (tvReselect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new DialogAiAudioConfirmBinding((LinearLayout) rootView, ivEdit, llTitle, tvCancel,
          tvFilename, tvGenerate, tvReselect, tvTitle);
    }
    // The message carries the full resource name of the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
