/*
 * Abstract data binding for the folder row layout: it exposes the title text view and a
 * RecyclerView for the folder list, alongside a bindable NoteModel. Static inflate and bind
 * methods load or attach R.layout.adapter_item_note_folder through ViewDataBinding and cast the
 * result to this type. The overloads without a component forward DataBindingUtil's default
 * component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.timenote.R;
import com.zendarel.timenote.data.NoteModel;

public abstract class AdapterItemNoteFolderBinding extends ViewDataBinding {

    // variables
    @Bindable
    public NoteModel mNote;
    @NonNull
    public final RecyclerView folderList;
    @NonNull
    public final TextView titleView;

    /**
     * The subclass passes in the two child views it has already found in the layout; they are
     * final, so the binding keeps them for its whole life.
     */
    public AdapterItemNoteFolderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView folderList, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.folderList = folderList;
        this.titleView = titleView;
    }

    /**
     * The concrete implementation decides whether setting the note affects any view.
     */
    public abstract void setNote(@Nullable NoteModel note);
    @Nullable
    public NoteModel getNote() {
        return mNote;
    }

    @NonNull
    public static AdapterItemNoteFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterItemNoteFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given and nothing is attached, so the caller must add the returned root.
        return (AdapterItemNoteFolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_note_folder, null, false, bindingComponent);
    }

    @NonNull
    public static AdapterItemNoteFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterItemNoteFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        return (AdapterItemNoteFolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_note_folder, root, attachToParent, bindingComponent);
    }

    /**
     * view must be the root of an inflated adapter_item_note_folder layout, because bind resolves
     * the binding from that layout id.
     */
    public static AdapterItemNoteFolderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterItemNoteFolderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AdapterItemNoteFolderBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.adapter_item_note_folder);
    }
}
