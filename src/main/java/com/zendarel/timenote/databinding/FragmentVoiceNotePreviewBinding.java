/*
 * Abstract data-binding base for the fragment_voice_note_preview layout. It exposes eleven views
 * as final fields and declares no binding variables. Each inflate and bind overload either passes
 * the default component from DataBindingUtil or takes one explicitly. It then delegates to
 * ViewDataBinding, which builds the concrete binding registered for this layout and casts it to
 * this type.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendarel.timenote.R;

public abstract class FragmentVoiceNotePreviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView playState;

  @NonNull
  public final View pointer;

  @NonNull
  public final View start;

  @NonNull
  public final FrameLayout voiceContainer;

  @NonNull
  public final ImageView voiceNoteBack;

  @NonNull
  public final ConstraintLayout voiceNoteLayout;

  @NonNull
  public final ImageView voicePlay;

  @NonNull
  public final ImageView voiceRecord;

  @NonNull
  public final LinearLayout voiceTextContainer;

  @NonNull
  public final NestedScrollView voiceTextScrollView;

  @NonNull
  public final TextView vsTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The concrete
   * subclass passes 0.
   */
  public FragmentVoiceNotePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView playState, View pointer, View start, FrameLayout voiceContainer,
      ImageView voiceNoteBack, ConstraintLayout voiceNoteLayout, ImageView voicePlay,
      ImageView voiceRecord, LinearLayout voiceTextContainer, NestedScrollView voiceTextScrollView,
      TextView vsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playState = playState;
    this.pointer = pointer;
    this.start = start;
    this.voiceContainer = voiceContainer;
    this.voiceNoteBack = voiceNoteBack;
    this.voiceNoteLayout = voiceNoteLayout;
    this.voicePlay = voicePlay;
    this.voiceRecord = voiceRecord;
    this.voiceTextContainer = voiceTextContainer;
    this.voiceTextScrollView = voiceTextScrollView;
    this.vsTitle = vsTitle;
  }

  @NonNull
  public static FragmentVoiceNotePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so callers use the component-free form while the deprecated
    // overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceNotePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here selects which concrete binding ViewDataBinding creates, and the
    // generic call returns it already typed.
    return ViewDataBinding.<FragmentVoiceNotePreviewBinding>inflateInternal(inflater, R.layout.fragment_voice_note_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoiceNotePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceNotePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so the caller decides where the returned root goes.
    return ViewDataBinding.<FragmentVoiceNotePreviewBinding>inflateInternal(inflater, R.layout.fragment_voice_note_preview, null, false, component);
  }

  public static FragmentVoiceNotePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoiceNotePreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here chooses the concrete binding for the view, and the result is cast
    // back to this abstract type.
    return (FragmentVoiceNotePreviewBinding)bind(component, view, R.layout.fragment_voice_note_preview);
  }
}
