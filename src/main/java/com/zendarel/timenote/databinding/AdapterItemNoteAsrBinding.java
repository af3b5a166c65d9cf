/*
 * Declares the typed view fields and the note variable for the adapter_item_note_asr layout, and
 * leaves how a note reaches the views to a subclass that implements setNoteModel. Every static
 * inflate and bind method resolves to the data-binding library with that layout id. The overloads
 * without a component pass DataBindingUtil's default component. The nine view fields are set once
 * in the constructor, and mNoteModel is the only mutable state, read back by getNoteModel.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendarel.timenote.R;
import com.zendarel.timenote.data.NoteModel;

public abstract class AdapterItemNoteAsrBinding extends ViewDataBinding {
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
   * Holds the note last given to setNoteModel. It may be null, in which case the subclass writes
   * null to every bound text.
   */
  @Bindable
  public NoteModel mNoteModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the shown subclass
   * passes 0.
   */
  public AdapterItemNoteAsrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateHourMinute, ImageView encryptState, TextView noteContent,
      ProgressBar playRecordesProgress, ImageView recordButton, TextView recordsDuration,
      LinearLayout recordsPlayLayout, TextView title, ImageView voiceFileIcon) {
    super(_bindingComponent, _root, _localFieldCount);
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

  /**
   * Views are not updated by this call itself; in the shown subclass they change only when
   * bindings later execute.
   */
  public abstract void setNoteModel(@Nullable NoteModel noteModel);

  @Nullable
  public NoteModel getNoteModel() {
    return mNoteModel;
  }

  @NonNull
  public static AdapterItemNoteAsrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemNoteAsrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemNoteAsrBinding>inflateInternal(inflater, R.layout.adapter_item_note_asr, null, false, component);
  }

  @NonNull
  public static AdapterItemNoteAsrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemNoteAsrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; the type argument fixes the
    // returned type to this class.
    return ViewDataBinding.<AdapterItemNoteAsrBinding>inflateInternal(inflater, R.layout.adapter_item_note_asr, root, attachToRoot, component);
  }

  public static AdapterItemNoteAsrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemNoteAsrBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view for this layout id instead of inflating a new one, then casts
    // the base result to this type.
    return (AdapterItemNoteAsrBinding)bind(component, view, R.layout.adapter_item_note_asr);
  }
}
