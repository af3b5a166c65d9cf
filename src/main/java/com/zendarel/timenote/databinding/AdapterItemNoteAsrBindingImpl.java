/*
 * Implements the note variable of the speech list item. Setting a note marks a dirty bit and
 * requests a rebind, and executeBindings later copies the note's title, date, duration and
 * description into four text views, hiding the description when it is empty. mDirtyFlags is the
 * state these methods share. Setters and invalidateAll write it under the instance lock, and
 * executeBindings takes and clears it under the same lock before touching any view. The
 * constructor maps the inflated tree into a slot array, hands the slots to the parent's fields,
 * then invalidates so the first pass binds everything.
 */
package com.zendarel.timenote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendarel.timenote.R;
import com.zendarel.timenote.data.NoteModel;

public class AdapterItemNoteAsrBindingImpl extends AdapterItemNoteAsrBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps five view ids to slots 5 to 9 of the array that mapBindings fills. The constructor
     * reads slot 0 as the root and slots 1 to 4 for the text views it binds.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.voice_file_icon, 5);
        sViewsWithIds.put(R.id.records_play_layout, 6);
        sViewsWithIds.put(R.id.playrecordesProgress, 7);
        sViewsWithIds.put(R.id.record_button, 8);
        sViewsWithIds.put(R.id.encrypt_state, 9);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterItemNoteAsrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the slot array, one more than the highest slot index 9 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public AdapterItemNoteAsrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // handle and returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            );
        this.dateHourMinute.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noteContent.setTag(null);
        this.recordsDuration.setTag(null);
        this.title.setTag(null);
        // setRootTag ties this binding to the root view. invalidateAll then marks it dirty so the
        // first execution fills every bound view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing drops every other bit. That is enough, because
                // executeBindings refreshes whenever either of the two low bits is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial all-ones value, means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the note variable, the same id passed to notifyPropertyChanged. Any other id
        // returns false so the caller can tell nothing was set.
        if (1 == variableId) {
            setNoteModel((NoteModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNoteModel(@Nullable NoteModel NoteModel) {
        this.mNoteModel = NoteModel;
        synchronized(this) {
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
        // Copying and zeroing the flags in one locked step means a setNoteModel call arriving
        // during the bind sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noteModelDescribe = null;
        com.zendarel.timenote.data.NoteModel noteModel = mNoteModel;
        java.lang.String noteModelDuration = null;
        java.lang.String noteModelDateDisplay = null;
        java.lang.String noteModelTitle = null;
        int noteContentAndroidVisibility = 0;

        // 0x3 covers bit 0x1 (note set) and bit 0x2 (invalidated). For example, after setNoteModel
        // the flags are 0x1, and 0x1 & 0x3 is 1, so all four texts and the visibility are
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null note every string stays null, so the texts are set to null and the
                // description view stays VISIBLE.
                if (noteModel != null) {
                    // read noteModel.describe
                    noteModelDescribe = noteModel.getDescribe();
                    // read noteModel.duration
                    noteModelDuration = noteModel.getDuration();
                    // read noteModel.dateDisplay
                    noteModelDateDisplay = noteModel.getDateDisplay();
                    // read noteModel.title
                    noteModelTitle = noteModel.getTitle();
                }


                // A null description counts as not empty, so only an empty string hides
                // noteContent.
                boolean noteModelDescribeIsEmpty = (noteModelDescribe)!= null?noteModelDescribe.isEmpty():false;
            if((dirtyFlags & 0x3L) != 0) {
                if(noteModelDescribeIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read noteModel.describe.isEmpty() ? View.GONE : View.VISIBLE
                noteContentAndroidVisibility = ((noteModelDescribeIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateHourMinute, noteModelDateDisplay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteContent, noteModelDescribe);
            this.noteContent.setVisibility(noteContentAndroidVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recordsDuration, noteModelDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, noteModelTitle);
        }
    }
    /**
     * Starts as all ones so a bind is pending even before the constructor's invalidateAll narrows
     * it to 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noteModel
        flag 1 (0x2L): null
        flag 2 (0x4L): noteModel.describe.isEmpty() ? View.GONE : View.VISIBLE
        flag 3 (0x8L): noteModel.describe.isEmpty() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
