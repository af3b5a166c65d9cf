/*
 * Abstract data-binding base for the fragment_voice_shorthand layout. It holds eleven views as
 * final fields and one bindable VoiceNoteViewModel variable. The view references come in once
 * through the constructor. The model is stored through the abstract setViewModel, which the
 * concrete subclass implements, and read through getViewModel. The inflate and bind overloads
 * delegate to ViewDataBinding with the default or a given component, and ViewDataBinding builds
 * the concrete binding for this layout.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.voice.VoiceNoteViewModel;
import com.zendarel.timenote.widget.SpeechWaveView;

public abstract class FragmentVoiceShorthandBinding extends ViewDataBinding {
  @NonNull
  public final ImageView speechAsrComplete;

  @NonNull
  public final ImageView speechFinish;

  @NonNull
  public final ImageView speechStart;

  @NonNull
  public final TextView speechTime;

  @NonNull
  public final SpeechWaveView speechWaveView;

  @NonNull
  public final View voiceTimeLine;

  @NonNull
  public final ConstraintLayout voiceNoteLayout;

  /**
   * Despite the name, this field is the layout's root view. The concrete binding fills it from
   * slot 0 of the mapped array.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout voiceTextContainer;

  @NonNull
  public final NestedScrollView voiceTextScrollView;

  @NonNull
  public final TextView vsTitle;

  /**
   * Holds the view model last passed to setViewModel. It stays null until then.
   */
  @Bindable
  public VoiceNoteViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The concrete subclass
   * passes 0.
   */
  public FragmentVoiceShorthandBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView speechAsrComplete, ImageView speechFinish,
      ImageView speechStart, TextView speechTime, SpeechWaveView speechWaveView,
      View voiceTimeLine, ConstraintLayout voiceNoteLayout, FrameLayout rootView,
      LinearLayout voiceTextContainer, NestedScrollView voiceTextScrollView, TextView vsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.speechAsrComplete = speechAsrComplete;
    this.speechFinish = speechFinish;
    this.speechStart = speechStart;
    this.speechTime = speechTime;
    this.speechWaveView = speechWaveView;
    this.voiceTimeLine = voiceTimeLine;
    this.voiceNoteLayout = voiceNoteLayout;
    this.rootView = rootView;
    this.voiceTextContainer = voiceTextContainer;
    this.voiceTextScrollView = voiceTextScrollView;
    this.vsTitle = vsTitle;
  }

  /**
   * Implemented by the concrete subclass. setVariable also routes here when given the matching
   * variable id.
   */
  public abstract void setViewModel(@Nullable VoiceNoteViewModel viewModel);

  @Nullable
  public VoiceNoteViewModel getViewModel() {
    // Returns whatever setViewModel stored last, which may be null.
    return mViewModel;
  }

  @NonNull
  public static FragmentVoiceShorthandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and otherwise behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceShorthandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete binding that ViewDataBinding creates, and the call
    // returns it already typed.
    return ViewDataBinding.<FragmentVoiceShorthandBinding>inflateInternal(inflater, R.layout.fragment_voice_shorthand, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoiceShorthandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceShorthandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the caller must add the returned root
    // itself.
    return ViewDataBinding.<FragmentVoiceShorthandBinding>inflateInternal(inflater, R.layout.fragment_voice_shorthand, null, false, component);
  }

  public static FragmentVoiceShorthandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoiceShorthandBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the concrete binding for the view, and the result is cast back to this
    // abstract type.
    return (FragmentVoiceShorthandBinding)bind(component, view, R.layout.fragment_voice_shorthand);
  }
}
