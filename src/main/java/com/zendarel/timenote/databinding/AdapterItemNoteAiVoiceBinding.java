/*
 * Holds direct references to the root and eleven child views of one voice-note list item, so
 * callers reach them without repeated lookups. A binding comes either from one of the two inflate
 * methods or from passing an already inflated root to bind, and both inflate paths end in bind.
 * bind resolves each child by id in a fixed order and stops at the first one that is absent. An
 * instance returned by bind therefore has every field filled.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

/**
 * Every view reference is final and set once in the constructor, so a binding never points at
 * different views later.
 */
public final class AdapterItemNoteAiVoiceBinding implements ViewBinding {
  /**
   * Root of the item; getRoot returns it, and bind obtains it by casting the view it was given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final View clickView;

  @NonNull
  public final TextView dateHourMinute;

  @NonNull
  public final ImageView encryptState;

  @NonNull
  public final TextView noteContent;

  @NonNull
  public final ProgressBar playRecordesProgress;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final TextView recordsDuration;

  @NonNull
  public final LinearLayout recordsPlayLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView voiceFileIcon;

  /**
   * Stores the views as given with no checks; bind is the path that verifies each one exists
   * first.
   */
  public AdapterItemNoteAiVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardContainer, @NonNull View clickView,
      @NonNull TextView dateHourMinute, @NonNull ImageView encryptState,
      @NonNull TextView noteContent, @NonNull ProgressBar playRecordesProgress,
      @NonNull ImageView recordButton, @NonNull TextView recordsDuration,
      @NonNull LinearLayout recordsPlayLayout, @NonNull TextView title,
      @NonNull ImageView voiceFileIcon) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.clickView = clickView;
    this.dateHourMinute = dateHourMinute;
    this.encryptState = encryptState;
    this.noteContent = noteContent;
    this.playRecordesProgress = playRecordesProgress;
    this.recordButton = recordButton;
    this.recordsDuration = recordsDuration;
    this.recordsPlayLayout = recordsPlayLayout;
    this.title = title;
    this.voiceFileIcon = voiceFileIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemNoteAiVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemNoteAiVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false so that the item root is returned
    // rather than the parent. When attaching is requested the root is added afterwards, which lets
    // bind receive the item root in both cases.
    View root = inflater.inflate(R.layout.adapter_item_note_ai_voice, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eleven children under rootView in the order listed. On success the root itself is
   * cast to ConstraintLayout, so a root of any other type throws ClassCastException.
   */
  @NonNull
  public static AdapterItemNoteAiVoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block gives a single exit. Any failed lookup breaks out with id still holding
    // the id that failed, and control falls to the exception below. Only a run where every lookup
    // succeeds reaches the return inside the block.
    missingId: {
      id = R.id.card_container;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.date_hour_minute;
      TextView dateHourMinute = ViewBindings.findChildViewById(rootView, id);
      if (dateHourMinute == null) {
        break missingId;
      }

      id = R.id.encrypt_state;
      ImageView encryptState = ViewBindings.findChildViewById(rootView, id);
      if (encryptState == null) {
        break missingId;
      }

      id = R.id.note_content;
      TextView noteContent = ViewBindings.findChildViewById(rootView, id);
      if (noteContent == null) {
        break missingId;
      }

      id = R.id.playrecordesProgress;
      ProgressBar playRecordesProgress = ViewBindings.findChildViewById(rootView, id);
      if (playRecordesProgress == null) {
        break missingId;
      }

      id = R.id.record_button;
      ImageView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.records_duration;
      TextView recordsDuration = ViewBindings.findChildViewById(rootView, id);
      if (recordsDuration == null) {
        break missingId;
      }

      id = R.id.records_play_layout;
      LinearLayout recordsPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordsPlayLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voice_file_icon;
      ImageView voiceFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceFileIcon == null) {
        break missingId;
      }

      return new AdapterItemNoteAiVoiceBinding((ConstraintLayout) rootView, cardContainer, clickView,
          dateHourMinute, encryptState, noteContent, playRecordesProgress, recordButton,
          recordsDuration, recordsPlayLayout, title, voiceFileIcon);
    }
    // getResourceName turns the failing integer id into its package-qualified resource name, so a
    // missing click view reports the name of click_view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
