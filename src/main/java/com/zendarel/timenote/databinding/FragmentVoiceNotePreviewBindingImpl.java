/*
 * Concrete binding for fragment_voice_note_preview. mapBindings walks the inflated tree and fills
 * an array, with slot 0 for the root and the slots listed in sViewsWithIds for the ids. The
 * constructor casts each slot into the parent's typed fields, tags the root and marks itself
 * dirty. The layout has no variables or observables, so rebinding only clears the dirty flags and
 * never touches a view.
 */
package com.zendarel.timenote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendarel.timenote.R;

public class FragmentVoiceNotePreviewBindingImpl extends FragmentVoiceNotePreviewBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is mapped to its slot in the bindings array. Slot 0 is left for the root, so
        // eleven ids plus the root need 12 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.voiceNoteLayout, 1);
        sViewsWithIds.put(R.id.voiceNoteBack, 2);
        sViewsWithIds.put(R.id.vs_title, 3);
        sViewsWithIds.put(R.id.play_state, 4);
        sViewsWithIds.put(R.id.voiceTextScrollView, 5);
        sViewsWithIds.put(R.id.voiceContainer, 6);
        sViewsWithIds.put(R.id.voiceTextContainer, 7);
        sViewsWithIds.put(R.id.start, 8);
        sViewsWithIds.put(R.id.pointer, 9);
        sViewsWithIds.put(R.id.voicePlay, 10);
        sViewsWithIds.put(R.id.voiceRecord, 11);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentVoiceNotePreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: one slot for the root plus eleven slots for the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentVoiceNotePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // playState comes first but is read from slot 4, where play_state was mapped.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 always holds the root, which this layout makes a FrameLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag. setRootTag then stores this binding on the root, so a later bind
        // on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a rebind pending, so the first frame after creation runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending. requestRebind then schedules
                // executeBindings, which clears the flag again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // No expressions are bound in this layout, so executing bindings only marks the binding
        // clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
