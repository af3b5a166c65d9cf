/*
 * Binds one note to a row holding a frame, an image and a text view, so the image follows the
 * note's source string and the text view shows its title. setNote and invalidateAll OR a bit into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and writes both views. Bit 0x1 marks a new note and bit 0x2 a full refresh.
 */
package com.zendarel.timenote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdapterItemNoteOcrBindingImpl extends AdapterItemNoteOcrBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any pass runs.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView2;

    public AdapterItemNoteOcrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views give array slots 0 to 2; with both lookup tables null, every view is
        // located by its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public AdapterItemNoteOcrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zendarel.timenote.widget.FontTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.ocrText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes both views even if setNote is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setNote((com.zendarel.timenote.data.NoteModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNote(@Nullable com.zendarel.timenote.data.NoteModel Note) {
        this.mNote = Note;
        synchronized(this) {
            // OR keeps any pending refresh: flags 0x2 become 0x3, and the next pass still covers
            // both cases.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setNote arriving during the pass sets a fresh
            // bit for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noteSource = null;
        com.zendarel.timenote.data.NoteModel note = mNote;
        java.lang.String noteTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null note, source and title stay null, and those nulls are still passed
                // to the image helper and the text view.
                if (note != null) {
                    // read note.source
                    noteSource = note.getSource();
                    // read note.title
                    noteTitle = note.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.zendarel.timenote.ext.BindingUtilsKt.setSourceImage(this.mboundView2, noteSource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ocrText, noteTitle);
        }
    }
}
