/*
 * Declares the typed view fields and the note variable for the adapter_item_note layout, and
 * leaves how a note is shown to a subclass that implements setNoteModel. Each inflate and bind
 * overload resolves to the data-binding library with this layout id, using the default component
 * when none is passed. The ten view fields are fixed at construction, and mNoteModel is the only
 * state that changes afterwards.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendarel.timenote.R;
import com.zendarel.timenote.data.NoteModel;
import com.zendarel.timenote.widget.EliEditView;
import com.zendarel.timenote.widget.NoteRadiusImageView;

import net.csdn.roundview.RoundTextView;

public abstract class AdapterItemNoteBinding extends ViewDataBinding {
  @NonNull
  public final View clickView;

  /**
   * The shown subclass gives this view no text, only a visibility: it is hidden when the note's
   * description is an empty string.
   */
  @NonNull
  public final EliEditView eliEditView;

  @NonNull
  public final LinearLayout contentColumn;

  @NonNull
  public final View contentColumnSpacer;

  @NonNull
  public final TextView dateHourMinute;

  /**
   * The shown subclass makes this icon visible only for notes whose encrypt flag is true.
   */
  @NonNull
  public final ImageView encryptState;

  /**
   * Shows the note's image size and follows the same visibility rule as sourceImage.
   */
  @NonNull
  public final RoundTextView imgSizeText;

  /**
   * The shown subclass hands it the note's source string through a binding adapter and hides it
   * when the source is an empty string.
   */
  @NonNull
  public final NoteRadiusImageView sourceImage;

  @NonNull
  public final ImageView synchronousState;

  @NonNull
  public final TextView title;

  /**
   * Null until setNoteModel is called; the subclass derives every bound text and visibility from
   * it.
   */
  @Bindable
  public NoteModel mNoteModel;

  public AdapterItemNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View clickView, EliEditView eliEditView, LinearLayout contentColumn,
      View contentColumnSpacer, TextView dateHourMinute, ImageView encryptState,
      RoundTextView imgSizeText, NoteRadiusImageView sourceImage, ImageView synchronousState,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clickView = clickView;
    this.eliEditView = eliEditView;
    this.contentColumn = contentColumn;
    this.contentColumnSpacer = contentColumnSpacer;
    this.dateHourMinute = dateHourMinute;
    this.encryptState = encryptState;
    this.imgSizeText = imgSizeText;
    this.sourceImage = sourceImage;
    this.synchronousState = synchronousState;
    this.title = title;
  }

  public abstract void setNoteModel(@Nullable NoteModel noteModel);

  @Nullable
  public NoteModel getNoteModel() {
    return mNoteModel;
  }

  @NonNull
  public static AdapterItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemNoteBinding>inflateInternal(inflater, R.layout.adapter_item_note, null, false, component);
  }

  @NonNull
  public static AdapterItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemNoteBinding>inflateInternal(inflater, R.layout.adapter_item_note, root, attachToRoot, component);
  }

  public static AdapterItemNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemNoteBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterItemNoteBinding)bind(component, view, R.layout.adapter_item_note);
  }
}
