/*
 * Declares the single date TextView and the note variable for the adapter_item_note_date layout,
 * with setNoteModel left to a subclass. The inflate and bind overloads route to the data-binding
 * library with this layout id, substituting the default component where none is given. The inflate
 * variants without a parent never attach the root. mNoteModel is the only state that changes after
 * construction, and getNoteModel returns it as is.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendarel.timenote.R;
import com.zendarel.timenote.data.NoteModel;

public abstract class AdapterItemNoteDateBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  @Bindable
  public NoteModel mNoteModel;

  public AdapterItemNoteDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
  }

  public abstract void setNoteModel(@Nullable NoteModel noteModel);

  @Nullable
  public NoteModel getNoteModel() {
    return mNoteModel;
  }

  @NonNull
  public static AdapterItemNoteDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemNoteDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterItemNoteDateBinding>inflateInternal(inflater, R.layout.adapter_item_note_date, null, false, component);
  }

  @NonNull
  public static AdapterItemNoteDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemNoteDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemNoteDateBinding>inflateInternal(inflater, R.layout.adapter_item_note_date, root, attachToRoot, component);
  }

  public static AdapterItemNoteDateBinding bind(@NonNull View view) {
    // Binds an existing view for this layout id with the default component instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemNoteDateBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterItemNoteDateBinding)bind(component, view, R.layout.adapter_item_note_date);
  }
}
