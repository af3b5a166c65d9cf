/*
 * Declares the views and the bindable note and recycle-bin view model for the layout
 * adapter_item_recycled_note_ai_file, plus the ways to get an instance. The implementing class
 * overrides setNote and setViewModel to store these fields and trigger a rebind, while the getters
 * just return them. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. When no component is given, they use DataBindingUtil's
 * default component.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendarel.timenote.R;
import com.zendarel.timenote.data.NoteModel;
import com.zendarel.timenote.ui.home.NoteRecycleBinViewModel;
import com.zendarel.timenote.widget.CheckBoxButton;

public abstract class AdapterItemRecycledNoteAiFileBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout cardContainer;

    @NonNull
    public final View clickView;

    @NonNull
    public final TextView dateHourMinute;

    /**
     * The implementing class uses this as a CompoundButton: it sets the checked state and
     * visibility and listens for checks.
     */
    @NonNull
    public final CheckBoxButton favoriteIcon;

    @NonNull
    public final ImageView fileTypeIcon;

    @NonNull
    public final TextView noteContent;

    @NonNull
    public final TextView title;

    /**
     * setNote in the implementing class writes this and also flags it dirty; assigning the field
     * directly would skip the rebind.
     */
    @Bindable
    public NoteModel mNote;

    @Bindable
    public NoteRecycleBinViewModel mViewModel;

    /**
     * Each view comes from the implementing class's mapped bindings array, and _localFieldCount
     * tells the base class how many observables it may register.
     */
    public AdapterItemRecycledNoteAiFileBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout cardContainer, View clickView,
        TextView dateHourMinute, CheckBoxButton favoriteIcon, ImageView fileTypeIcon,
        TextView noteContent, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardContainer = cardContainer;
        this.clickView = clickView;
        this.dateHourMinute = dateHourMinute;
        this.favoriteIcon = favoriteIcon;
        this.fileTypeIcon = fileTypeIcon;
        this.noteContent = noteContent;
        this.title = title;
    }

    public abstract void setNote(@Nullable NoteModel note);

    @Nullable
    public NoteModel getNote() {
        return mNote;
    }

    public abstract void setViewModel(@Nullable
                                      NoteRecycleBinViewModel viewModel);

    @Nullable
    public NoteRecycleBinViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AdapterItemRecycledNoteAiFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterItemRecycledNoteAiFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterItemRecycledNoteAiFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterItemRecycledNoteAiFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation goes through the base class, which picks the binding class from the layout id
        // rather than constructing this abstract type.
        return ViewDataBinding.<AdapterItemRecycledNoteAiFileBinding>inflateInternal(inflater, R.layout.adapter_item_recycled_note_ai_file, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static AdapterItemRecycledNoteAiFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and no attach leave the row parentless until a caller adds it.
        return ViewDataBinding.<AdapterItemRecycledNoteAiFileBinding>inflateInternal(inflater, R.layout.adapter_item_recycled_note_ai_file, null, false, component);
    }

    @Deprecated
    public static AdapterItemRecycledNoteAiFileBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for a view inflated from this layout, since bind resolves the
        // binding from the layout id.
        return (AdapterItemRecycledNoteAiFileBinding)bind(component, view, R.layout.adapter_item_recycled_note_ai_file);
    }
}
