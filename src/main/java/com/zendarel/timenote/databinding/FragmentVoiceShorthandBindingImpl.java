/*
 * Concrete binding for fragment_voice_shorthand. mapBindings fills an array from the view tree,
 * with the root in slot 0 and the ten ids in sViewsWithIds in slots 1 to 10. The constructor casts
 * each slot into the parent's fields, tags the root and schedules a first rebind. setVariable
 * forwards one variable id to setViewModel, which only stores the model. executeBindings reads
 * nothing and just clears the dirty flags.
 */
package com.zendarel.timenote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendarel.timenote.R;

public class FragmentVoiceShorthandBindingImpl extends FragmentVoiceShorthandBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id vocieTimeLine goes to slot 4, which fills the parent field voiceTimeLine. The id
        // and the field are spelled differently.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.voiceNoteLayout, 1);
        sViewsWithIds.put(R.id.vs_title, 2);
        sViewsWithIds.put(R.id.speechTime, 3);
        sViewsWithIds.put(R.id.vocieTimeLine, 4);
        sViewsWithIds.put(R.id.voiceTextScrollView, 5);
        sViewsWithIds.put(R.id.voiceTextContainer, 6);
        sViewsWithIds.put(R.id.speechWaveView, 7);
        sViewsWithIds.put(R.id.speechFinish, 8);
        sViewsWithIds.put(R.id.speechStart, 9);
        sViewsWithIds.put(R.id.speechAsrComplete, 10);
    }

    public FragmentVoiceShorthandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentVoiceShorthandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order. For example, speechAsrComplete is read
        // from slot 10, and rootView is read from slot 0, the root.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (com.zendarel.timenote.widget.SpeechWaveView) bindings[7]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is the root, so the tag is cleared through the rootView field. setRootTag then
        // stores this binding on the root.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted and passed to setViewModel. For every other id the method
        // returns false.
        if (3 == variableId) {
            // An object that is not a VoiceNoteViewModel makes this cast throw a
            // ClassCastException.
            setViewModel((com.zendarel.timenote.ui.note.voice.VoiceNoteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zendarel.timenote.ui.note.voice.VoiceNoteViewModel ViewModel) {
        // Only stores the model. It neither changes mDirtyFlags nor requests a rebind, and no view
        // reads it here.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions are bound in this layout, so executing bindings only marks the
            // binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
