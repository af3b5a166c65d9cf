/*
 * Declares the data-binding base for the recycle-bin note row laid out by
 * adapter_item_recycled_note. It holds the row's views as final fields, plus the note and
 * NoteRecycleBinViewModel variables that an implementation binds. The static inflate and bind
 * helpers either inflate that layout or attach to an existing view. They pass the library's
 * default binding component unless a caller supplies one.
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
import com.zendarel.timenote.ui.home.NoteRecycleBinViewModel;
import com.zendarel.timenote.widget.CheckBoxButton;
import com.zendarel.timenote.widget.EliEditView;
import com.zendarel.timenote.widget.NoteRadiusImageView;

public abstract class AdapterItemRecycledNoteBinding extends ViewDataBinding {
  @NonNull
  public final View clickView;

  @NonNull
  public final EliEditView describeEdit;

  @NonNull
  public final LinearLayout contentColumn;

  @NonNull
  public final View contentColumnSpacer;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final CheckBoxButton checkBox;

  @NonNull
  public final ImageView encryptIcon;

  @NonNull
  public final NoteRadiusImageView sourceImage;

  @NonNull
  public final TextView titleText;

  /**
   * Written only by the implementation's setNote, which also flags the change and requests a
   * rebind; getNote just returns it.
   */
  @Bindable
  public NoteModel mNote;

  @Bindable
  public NoteRecycleBinViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register (2 for the shown
   * implementation). Each view is stored exactly as passed in.
   */
  public AdapterItemRecycledNoteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View clickView, EliEditView describeEdit, LinearLayout contentColumn,
      View contentColumnSpacer, TextView dateText, CheckBoxButton checkBox, ImageView encryptIcon,
      NoteRadiusImageView sourceImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clickView = clickView;
    this.describeEdit = describeEdit;
    this.contentColumn = contentColumn;
    this.contentColumnSpacer = contentColumnSpacer;
    this.dateText = dateText;
    this.checkBox = checkBox;
    this.encryptIcon = encryptIcon;
    this.sourceImage = sourceImage;
    this.titleText = titleText;
  }

  /**
   * Abstract so that assignment goes through the implementation, which marks dirty bits and
   * schedules executeBindings rather than just storing the value.
   */
  public abstract void setNote(@Nullable NoteModel note);

  @Nullable
  public NoteModel getNote() {
    return mNote;
  }

  public abstract void setViewModel(@Nullable NoteRecycleBinViewModel viewModel);

  @Nullable
  public NoteRecycleBinViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterItemRecycledNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads differ from the deprecated ones only by supplying
    // DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemRecycledNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterItemRecycledNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemRecycledNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates adapter_item_recycled_note and returns the binding created for it,
    // attaching to root only when attachToRoot is true.
    return ViewDataBinding.<AdapterItemRecycledNoteBinding>inflateInternal(inflater, R.layout.adapter_item_recycled_note, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterItemRecycledNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemRecycledNoteBinding>inflateInternal(inflater, R.layout.adapter_item_recycled_note, null, false, component);
  }

  @Deprecated
  public static AdapterItemRecycledNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this same layout; the cast assumes the view was inflated
    // from adapter_item_recycled_note.
    return (AdapterItemRecycledNoteBinding)bind(component, view, R.layout.adapter_item_recycled_note);
  }
}
