/*
 * Abstract data binding for the empty-note row layout: it holds a bindable NoteModel and offers
 * static factories that inflate R.layout.adapter_item_note_empty or bind an existing view. Each
 * factory returns the concrete binding that ViewDataBinding resolves for that layout, cast to this
 * type. The overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated ones that take it.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendarel.timenote.R;
import com.zendarel.timenote.data.NoteModel;

public abstract class AdapterItemNoteEmptyBinding extends ViewDataBinding {

    // variables
    @Bindable
    public NoteModel mNote;

    public AdapterItemNoteEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setNote(@Nullable NoteModel note);
    @Nullable
    public NoteModel getNote() {
        return mNote;
    }

    @NonNull
    public static AdapterItemNoteEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterItemNoteEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attaching, so the caller must add the returned root to a
        // container itself.
        return (AdapterItemNoteEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_note_empty, null, false, bindingComponent);
    }

    @NonNull
    public static AdapterItemNoteEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterItemNoteEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        // root, when given, supplies layout parameters; attachToParent decides whether the
        // inflated view is also added to it.
        return (AdapterItemNoteEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_note_empty, root, attachToParent, bindingComponent);
    }

    public static AdapterItemNoteEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterItemNoteEmptyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AdapterItemNoteEmptyBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.adapter_item_note_empty);
    }
}
