/*
 * Declares the views and the two bindable inputs, a note and a recycle-bin view model, for the
 * layout adapter_item_recycled_note_ai_voice, with factory methods that inflate or bind it. The
 * constructor only stores the views it is handed. An implementing class supplies setNote and
 * setViewModel, which store the values that getNote and getViewModel return. Every factory ends in
 * ViewDataBinding with this class's layout id, using DataBindingUtil's default component unless
 * one is passed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendarel.timenote.R;
import com.zendarel.timenote.data.NoteModel;
import com.zendarel.timenote.ui.home.NoteRecycleBinViewModel;
import com.zendarel.timenote.widget.CheckBoxButton;

public abstract class AdapterItemRecycledNoteAiVoiceBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout cardContainer;

    @NonNull
    public final View clickView;

    @NonNull
    public final TextView dateHourMinute;

    @NonNull
    public final CheckBoxButton favoriteIcon;

    @NonNull
    public final ImageView fileTypeIcon;

    @NonNull
    public final TextView playDate;

    @NonNull
    public final ProgressBar playProgress;

    @NonNull
    public final ImageView playVoice;

    @NonNull
    public final TextView recordTime;

    @NonNull
    public final LinearLayout triplePoint;

    @NonNull
    public final TextView tvSpeed;

    @NonNull
    public final LinearLayout voice;

    @NonNull
    public final ImageView voiceMorePoint;

    /**
     * Holds whatever setNote last stored; getNote returns this field directly.
     */
    @Bindable
    public NoteModel mNote;

    @Bindable
    public NoteRecycleBinViewModel mViewModel;

    /**
     * Arguments must arrive in the order the implementing class passes them from its bindings
     * array. Swapping two views of the same type, such as two TextViews, still compiles but wires
     * the wrong view.
     */
    public AdapterItemRecycledNoteAiVoiceBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout cardContainer, View clickView,
        TextView dateHourMinute, CheckBoxButton favoriteIcon, ImageView fileTypeIcon,
        TextView playDate, ProgressBar playProgress, ImageView playVoice, TextView recordTime,
        LinearLayout triplePoint, TextView tvSpeed, LinearLayout voice, ImageView voiceMorePoint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardContainer = cardContainer;
        this.clickView = clickView;
        this.dateHourMinute = dateHourMinute;
        this.favoriteIcon = favoriteIcon;
        this.fileTypeIcon = fileTypeIcon;
        this.playDate = playDate;
        this.playProgress = playProgress;
        this.playVoice = playVoice;
        this.recordTime = recordTime;
        this.triplePoint = triplePoint;
        this.tvSpeed = tvSpeed;
        this.voice = voice;
        this.voiceMorePoint = voiceMorePoint;
    }

    /**
     * Abstract so the implementing class can record a dirty bit and request a rebind along with
     * writing mNote.
     */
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
    public static AdapterItemRecycledNoteAiVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, so the result matches the four-argument
        // overload called with that same default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterItemRecycledNoteAiVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AdapterItemRecycledNoteAiVoiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterItemRecycledNoteAiVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout id under root, attaching it when attachToRoot is
        // true, and returns the binding class the layout id resolves to.
        return ViewDataBinding.<AdapterItemRecycledNoteAiVoiceBinding>inflateInternal(inflater, R.layout.adapter_item_recycled_note_ai_voice, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static AdapterItemRecycledNoteAiVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null root and no attach, so the row view has no parent and no layout
        // params from one.
        return ViewDataBinding.<AdapterItemRecycledNoteAiVoiceBinding>inflateInternal(inflater, R.layout.adapter_item_recycled_note_ai_voice, null, false, component);
    }

    @Deprecated
    public static AdapterItemRecycledNoteAiVoiceBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind looks up the binding for this layout id on the view; a view from another
        // layout makes the cast fail.
        return (AdapterItemRecycledNoteAiVoiceBinding)bind(component, view, R.layout.adapter_item_recycled_note_ai_voice);
    }
}
