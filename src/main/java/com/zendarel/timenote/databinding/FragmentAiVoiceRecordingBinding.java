/*
 * Binds the fragment_ai_voice_recording layout to twelve typed fields, including a
 * VoiceRecordWaveformView, a ProgressBar and a NestedScrollView, under a FrameLayout root. Either
 * inflate overload creates the tree from that layout and then defers to bind, so both inflate
 * paths run the same id checks as a direct bind call. bind fetches the views one at a time in a
 * fixed order and stops at the first absent one. It turns that absence into an exception carrying
 * the resource name. A finished binding never changes, since its fields are final.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.VoiceRecordWaveformView;

public final class FragmentAiVoiceRecordingBinding implements ViewBinding {
  /**
   * getRoot returns this field, so the root view the host displays is a FrameLayout, the type bind
   * casts to.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRecordToggle;

  @NonNull
  public final ImageView ivTitleEdit;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final NestedScrollView transcriptScroll;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTranscript;

  /**
   * Custom view class from the app's own widget package, looked up by the id waveform_view.
   */
  @NonNull
  public final VoiceRecordWaveformView waveformView;

  public FragmentAiVoiceRecordingBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivRecordToggle, @NonNull ImageView ivTitleEdit,
      @NonNull ProgressBar pbLoading, @NonNull LinearLayout titleContainer,
      @NonNull NestedScrollView transcriptScroll, @NonNull TextView tvCancel,
      @NonNull TextView tvComplete, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvTranscript, @NonNull VoiceRecordWaveformView waveformView) {
    // Arguments are stored as given; the non-null guarantee on the fields comes from bind's
    // lookups, not from any check here.
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRecordToggle = ivRecordToggle;
    this.ivTitleEdit = ivTitleEdit;
    this.pbLoading = pbLoading;
    this.titleContainer = titleContainer;
    this.transcriptScroll = transcriptScroll;
    this.tvCancel = tvCancel;
    this.tvComplete = tvComplete;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTranscript = tvTranscript;
    this.waveformView = waveformView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiVoiceRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; without a parent the inflater makes no
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiVoiceRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ai_voice_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiVoiceRecordingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twelve lookups follow, each writing id first, and a null result breaks out with id still
    // set. So if iv_title_edit is missing, only iv_back and iv_record_toggle have passed, and
    // iv_title_edit is the id reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_record_toggle;
      ImageView ivRecordToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordToggle == null) {
        break missingId;
      }

      id = R.id.iv_title_edit;
      ImageView ivTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleEdit == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.transcript_scroll;
      NestedScrollView transcriptScroll = ViewBindings.findChildViewById(rootView, id);
      if (transcriptScroll == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_transcript;
      TextView tvTranscript = ViewBindings.findChildViewById(rootView, id);
      if (tvTranscript == null) {
        break missingId;
      }

      id = R.id.waveform_view;
      // The result is assigned to a VoiceRecordWaveformView, so a view of another class under this
      // id fails with a ClassCastException rather than a null.
      VoiceRecordWaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
      if (waveformView == null) {
        break missingId;
      }

      // Runs only when no break fired, meaning all twelve views exist; the FrameLayout cast
      // requires the layout root to have that type.
      return new FragmentAiVoiceRecordingBinding((FrameLayout) rootView, ivBack, ivRecordToggle,
          ivTitleEdit, pbLoading, titleContainer, transcriptScroll, tvCancel, tvComplete, tvTime,
          tvTitle, tvTranscript, waveformView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException, so callers that handle missing views must catch
    // that rather than a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
