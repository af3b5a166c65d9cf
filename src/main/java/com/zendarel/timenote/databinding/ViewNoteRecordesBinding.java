/*
 * Gives typed access to the recording panel in view_note_recordes: a title, an elapsed-time label,
 * a SpeechWaveView and two text buttons inside a LinearLayout root. inflate builds the tree and
 * calls bind. bind casts the root, checks five child ids in order and builds the binding, or
 * throws a NullPointerException naming the first absent id.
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
import com.zendarel.timenote.widget.SpeechWaveView;

public final class ViewNoteRecordesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the root itself rather than to a child found by id, so it is always the same object
   * as rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView completeButton;

  @NonNull
  public final TextView reRecordButton;

  @NonNull
  public final TextView speechTime;

  @NonNull
  public final SpeechWaveView waveView;

  @NonNull
  public final TextView title;

  public ViewNoteRecordesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView completeButton,
      @NonNull TextView reRecordButton, @NonNull TextView speechTime,
      @NonNull SpeechWaveView waveView, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.completeButton = completeButton;
    this.reRecordButton = reRecordButton;
    this.speechTime = speechTime;
    this.waveView = waveView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoteRecordesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied through addView after inflation rather than by the inflater; with a
   * null parent it must be false.
   */
  @NonNull
  public static ViewNoteRecordesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_note_recordes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoteRecordesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException and never reaches the missing-id message below.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.records_complete;
      TextView completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.records_re_records;
      TextView reRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (reRecordButton == null) {
        break missingId;
      }

      id = R.id.speechTime;
      TextView speechTime = ViewBindings.findChildViewById(rootView, id);
      if (speechTime == null) {
        break missingId;
      }

      id = R.id.speechWaveView;
      // The lookup result is assigned to a SpeechWaveView, so a view of another class under this
      // id fails on assignment with a ClassCastException.
      SpeechWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      id = R.id.vs_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewNoteRecordesBinding((LinearLayout) rootView, contentLayout, completeButton,
          reRecordButton, speechTime, waveView, title);
    }
    // Reached only by a break, when id holds the last id tried. For example, if both buttons were
    // found but the time label was not, id is R.id.speechTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
