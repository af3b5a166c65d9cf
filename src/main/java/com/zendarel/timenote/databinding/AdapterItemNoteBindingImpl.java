/*
 * Binds a NoteModel to the general note list item. setNoteModel marks a dirty bit and requests a
 * rebind, and executeBindings later fills the title, date and image-size texts, passes the source
 * to the sourceImage adapter, and derives four visibilities from the description, encrypt flag and
 * source. mDirtyFlags is the only state shared between these paths and is read and written under
 * the instance lock. Construction maps the inflated tree into an eleven-slot array, hands the
 * views to the parent's fields and invalidates, so the first execution binds everything.
 */
package com.zendarel.timenote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendarel.timenote.R;
import com.zendarel.timenote.data.NoteModel;


public class AdapterItemNoteBindingImpl extends AdapterItemNoteBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.content_column, 7);
        sViewsWithIds.put(R.id.content_column_spacer, 8);
        sViewsWithIds.put(R.id.click_view, 9);
        sViewsWithIds.put(R.id.synchronous_state, 10);
    }
    @NonNull
    public final com.zendarel.timenote.widget.AnimConstraintLayout mboundView0;

    public AdapterItemNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover index 0 through the highest index 10 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public AdapterItemNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order; for example, clickView is slot 9 and title is
        // slot 1. These indexes must stay aligned with sViewsWithIds whenever the layout changes.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (com.zendarel.timenote.widget.EliEditView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (net.csdn.roundview.RoundTextView) bindings[5]
            , (com.zendarel.timenote.widget.NoteRadiusImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        this.eliEditView.setTag(null);
        this.dateHourMinute.setTag(null);
        this.encryptState.setTag(null);
        this.mboundView0 = (com.zendarel.timenote.widget.AnimConstraintLayout) bindings[0];
        // The root gets a fixed string tag instead of null, unlike the other bound views, and
        // setRootTag then ties the binding to the root as well.
        this.mboundView0.setTag("1234");
        this.imgSizeText.setTag(null);
        this.sourceImage.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces any earlier bits. executeBindings tests only the 0x3 mask, so this
                // value alone forces a full refresh.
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
        // Id 1 is the note variable, the same id notifyPropertyChanged announces; other ids return
        // false.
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
        // The note is stored, bit 0x1 is set under the lock, observers of property 1 are notified
        // and a rebind is scheduled. The views themselves change only when executeBindings runs.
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
        synchronized(this) {
            // Copying and zeroing the flags together means a setNoteModel arriving mid-bind leaves
            // a new bit and another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noteModelDescribe = null;
        com.zendarel.timenote.data.NoteModel noteModel = mNoteModel;
        boolean noteModelDescribedescribeIsEmpty2 = false;
        java.lang.String noteModelImgSize = null;
        java.lang.String noteModelDateDisplay = null;
        java.lang.String noteModelTitle = null;
        java.lang.String noteModelSource = null;
        int eliEditViewAndroidVisibility = 0;
        int encryptStateAndroidVisibility = 0;
        int imgSizeTextAndroidVisibility = 0;
        int sourceImageAndroidVisibility = 0;
        boolean noteModelEncrypt = false;
        boolean noteModelSourceSourceIsEmpty1 = false;

        // Work happens only if bit 0x1 or 0x2 is set. For example, a fresh binding has flags 0x2,
        // and 0x2 & 0x3 is 2, so every value is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null note all strings stay null and encrypt stays false. The texts are
                // set to null and encryptState is GONE, while the description and source views
                // stay VISIBLE because null is not treated as empty.
                if (noteModel != null) {
                    // read noteModel.describe
                    noteModelDescribe = noteModel.getDescribe();
                    // read noteModel.imgSize
                    noteModelImgSize = noteModel.getImgSize();
                    // read noteModel.encrypt
                    noteModelEncrypt = noteModel.isEncrypt();
                    // read noteModel.source
                    noteModelSource = noteModel.getSource();
                    // read noteModel.dateDisplay
                    noteModelDateDisplay = noteModel.getDateDisplay();
                    // read noteModel.title
                    noteModelTitle = noteModel.getTitle();
                }


                // Only an empty description string hides eliEditView; null yields false and leaves
                // it VISIBLE.
                noteModelDescribedescribeIsEmpty2 = (noteModelDescribe)!= null?noteModelDescribe.isEmpty():false;
            if((dirtyFlags & 0x3L) != 0) {
                if(noteModelDescribedescribeIsEmpty2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(noteModelEncrypt) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read noteModel.source.isEmpty()
                noteModelSourceSourceIsEmpty1 = (noteModelSource)!= null?noteModelSource.isEmpty():false;
            if((dirtyFlags & 0x3L) != 0) {
                if(noteModelSourceSourceIsEmpty1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read noteModel.describe.isEmpty() ? View.GONE : View.VISIBLE
                eliEditViewAndroidVisibility = ((noteModelDescribedescribeIsEmpty2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read noteModel.encrypt ? View.VISIBLE : View.GONE
                encryptStateAndroidVisibility = ((noteModelEncrypt) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read noteModel.source.isEmpty() ? View.GONE : View.VISIBLE
                imgSizeTextAndroidVisibility = ((noteModelSourceSourceIsEmpty1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read noteModel.source.isEmpty() ? View.GONE : View.VISIBLE
                sourceImageAndroidVisibility = ((noteModelSourceSourceIsEmpty1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The same mask guards the view writes. Without it, the default null strings and the 0
        // visibilities would overwrite the views on a pass that computed nothing.
        if ((dirtyFlags & 0x3L) != 0) {

            this.eliEditView.setVisibility(eliEditViewAndroidVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateHourMinute, noteModelDateDisplay);
            this.encryptState.setVisibility(encryptStateAndroidVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imgSizeText, noteModelImgSize);
            // imgSizeText and sourceImage share the source-empty test, so they show or hide
            // together: a source of "" hides both, and any non-empty source shows both.
            this.imgSizeText.setVisibility(imgSizeTextAndroidVisibility);
            // sourceImage gets the source string, possibly null, through the source-image adapter.
            com.zendarel.timenote.ext.BindingUtilsKt.setSourceImage(this.sourceImage, noteModelSource);
            this.sourceImage.setVisibility(sourceImageAndroidVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, noteModelTitle);
        }
    }
    /**
     * All ones at creation; the constructor's invalidateAll narrows it to 0x2, and
     * hasPendingBindings reports true while any bit is set.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noteModel
        flag 1 (0x2L): null
        flag 2 (0x4L): noteModel.source.isEmpty() ? View.GONE : View.VISIBLE
        flag 3 (0x8L): noteModel.source.isEmpty() ? View.GONE : View.VISIBLE
        flag 4 (0x10L): noteModel.encrypt ? View.VISIBLE : View.GONE
        flag 5 (0x20L): noteModel.encrypt ? View.VISIBLE : View.GONE
        flag 6 (0x40L): noteModel.describe.isEmpty() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): noteModel.describe.isEmpty() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
