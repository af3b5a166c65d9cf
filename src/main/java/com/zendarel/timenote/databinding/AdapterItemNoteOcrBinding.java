/*
 * Abstract data binding for the adapter_item_note_ocr row layout, exposing the ocrText
 * FontTextView and a bindable NoteModel. Static inflate and bind methods load or attach the layout
 * through ViewDataBinding and cast the result to this type. The overloads without a component
 * forward DataBindingUtil's default component to the deprecated ones.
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
import com.zendarel.timenote.widget.FontTextView;

public abstract class AdapterItemNoteOcrBinding extends ViewDataBinding {

    // variables
    @Bindable
    public NoteModel mNote;
    @NonNull
    public final FontTextView ocrText;

    /**
     * _localFieldCount tells the base class how many observable fields a subclass may track, and
     * ocrText is the view the subclass has already looked up.
     */
    public AdapterItemNoteOcrBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FontTextView ocrText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ocrText = ocrText;
    }

    public abstract void setNote(@Nullable NoteModel note);
    @Nullable
    public NoteModel getNote() {
        return mNote;
    }

    @NonNull
    public static AdapterItemNoteOcrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterItemNoteOcrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent or attaching, so the caller places the returned root itself.
        return (AdapterItemNoteOcrBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_note_ocr, null, false, bindingComponent);
    }

    @NonNull
    public static AdapterItemNoteOcrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterItemNoteOcrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        // root supplies layout parameters and, when attachToParent is true, also receives the
        // inflated view.
        return (AdapterItemNoteOcrBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_note_ocr, root, attachToParent, bindingComponent);
    }

    /**
     * Binds a view of this layout that is already inflated, instead of inflating a new one.
     */
    public static AdapterItemNoteOcrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterItemNoteOcrBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AdapterItemNoteOcrBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.adapter_item_note_ocr);
    }
}
