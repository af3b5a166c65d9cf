/*
 * Binds twelve views of the view_ai_audio_player layout, whose views are inflated directly into a
 * given parent. Unlike a normal inflate, this one attaches the inflated views to the parent and
 * then binds the parent itself, so rootView is the caller's container. The root is kept as a plain
 * View and never cast, so any container holding the eleven required ids can be bound. bind checks
 * those ids in a fixed order, and a missing one throws a NullPointerException naming it.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class ViewAiAudioPlayerBinding implements ViewBinding {
  /**
   * Holds the parent that was passed to inflate or bind, not a view from the layout, which is why
   * it is typed as View.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnForward15;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final FrameLayout btnPlayPauseContainer;

  @NonNull
  public final ImageView btnRewind15;

  @NonNull
  public final TextView btnSpeed;

  @NonNull
  public final LinearLayout controlButtonContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvTranscript;

  /**
   * The parameters are positional: ImageView, TextView and other types repeat, so an argument
   * order that differs from the field order compiles but binds the wrong views.
   */
  public ViewAiAudioPlayerBinding(@NonNull View rootView, @NonNull ImageView btnForward15,
      @NonNull ImageView btnPlayPause, @NonNull FrameLayout btnPlayPauseContainer,
      @NonNull ImageView btnRewind15, @NonNull TextView btnSpeed,
      @NonNull LinearLayout controlButtonContainer, @NonNull ProgressBar loadingProgress,
      @NonNull SeekBar seekBar, @NonNull TextView tvDuration, @NonNull TextView tvPosition,
      @NonNull TextView tvTranscript) {
    this.rootView = rootView;
    this.btnForward15 = btnForward15;
    this.btnPlayPause = btnPlayPause;
    this.btnPlayPauseContainer = btnPlayPauseContainer;
    this.btnRewind15 = btnRewind15;
    this.btnSpeed = btnSpeed;
    this.controlButtonContainer = controlButtonContainer;
    this.loadingProgress = loadingProgress;
    this.seekBar = seekBar;
    this.tvDuration = tvDuration;
    this.tvPosition = tvPosition;
    this.tvTranscript = tvTranscript;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload requires a parent, because the inflated views have no root of their
   * own to return.
   */
  @NonNull
  public static ViewAiAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check turns a null parent into a NullPointerException named parent before any
    // inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent. Calling
    // inflate twice on the same parent therefore adds a second copy of these views.
    inflater.inflate(R.layout.view_ai_audio_player, parent);
    // The lookups run against parent, whose children now include the views just inflated next to
    // any children it already had.
    return bind(parent);
  }

  @NonNull
  public static ViewAiAudioPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each search keeps the failing id available after a break; the first
      // missing view in this order of eleven ids is the one reported.
      id = R.id.btn_forward15;
      ImageView btnForward15 = ViewBindings.findChildViewById(rootView, id);
      if (btnForward15 == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_play_pause_container;
      FrameLayout btnPlayPauseContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPauseContainer == null) {
        break missingId;
      }

      id = R.id.btn_rewind15;
      ImageView btnRewind15 = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind15 == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      TextView btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.control_button_container;
      LinearLayout controlButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlButtonContainer == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_transcript;
      TextView tvTranscript = ViewBindings.findChildViewById(rootView, id);
      if (tvTranscript == null) {
        break missingId;
      }

      // rootView is passed through uncast, so a container of any class is accepted as long as all
      // eleven ids are found under it.
      return new ViewAiAudioPlayerBinding(rootView, btnForward15, btnPlayPause,
          btnPlayPauseContainer, btnRewind15, btnSpeed, controlButtonContainer, loadingProgress,
          seekBar, tvDuration, tvPosition, tvTranscript);
    }
    // getResourceName turns the numeric id into a package:type/name string, which shows up in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
