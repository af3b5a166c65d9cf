/*
 * Wraps the floating recording bar layout in typed view references, so callers reach its toggle
 * image, progress bar, time text and waveform view without their own id lookups. Both inflate
 * overloads create the layout and hand its root to bind, and bind can also be called directly on a
 * root inflated elsewhere. bind resolves the required children in a fixed order and throws on the
 * first one it cannot find, so any binding it returns has every field set.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.VoiceRecordWaveformView;

public final class ViewFloatingRecordingBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivToggle;

  /**
   * bind does not look this up as a child: it casts the root itself into this field, so
   * llContainer and rootView refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final VoiceRecordWaveformView waveView;

  public ViewFloatingRecordingBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivToggle, @NonNull LinearLayout llContainer,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvTime,
      @NonNull VoiceRecordWaveformView waveView) {
    this.rootView = rootView;
    this.ivToggle = ivToggle;
    this.llContainer = llContainer;
    this.pbLoading = pbLoading;
    this.tvTime = tvTime;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatingRecordingBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatingRecordingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root instead of the parent.
    // The parent still shapes the root's layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.view_floating_recording_bar, parent, false);
    // A true attachToParent requires a non-null parent; the single-argument overload always passes
    // null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatingRecordingBarBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_toggle;
      ImageView ivToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.wave_view;
      VoiceRecordWaveformView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      return new ViewFloatingRecordingBarBinding((LinearLayout) rootView, ivToggle, llContainer,
          pbLoading, tvTime, waveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
