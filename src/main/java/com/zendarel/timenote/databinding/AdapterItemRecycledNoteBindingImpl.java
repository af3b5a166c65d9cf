/*
 * Binds a recycle-bin list row to a NoteModel and a NoteRecycleBinViewModel. The note's title,
 * date, description, source image and encryption state fill the row, and a checkbox shows whether
 * the note is selected. Setters and observable callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings reads and clears those bits, then touches only the views whose inputs
 * changed. The checkbox is visible while viewModel.isSelect() is true and checked when
 * selectNoteList contains the note. A tap on it is reported back through onNoteCheckedChange.
 */
package com.zendarel.timenote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.zendarel.timenote.R;
import com.zendarel.timenote.data.NoteModel;

public class AdapterItemRecycledNoteBindingImpl extends AdapterItemRecycledNoteBinding implements com.zendarel.timenote.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Gives slots 7 to 9 to views found by id. Slots 0 to 6 are the root and the bound views,
        // which are located by tag and have those tags cleared in the constructor.
        sViewsWithIds.put(R.id.content_column, 7);
        sViewsWithIds.put(R.id.content_column_spacer, 8);
        sViewsWithIds.put(R.id.click_view, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    public final android.widget.CompoundButton.OnCheckedChangeListener mboundView1androidCheckedAttrChanged;
    // OnCheckedChangeListener
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Runs when the checkbox changes. It reads mViewModel and mNote at that moment, so the
        // current row's note is reported. It does nothing when no view model is set.
        com.zendarel.timenote.ui.home.NoteRecycleBinViewModel viewModel = mViewModel;
        com.zendarel.timenote.data.NoteModel note = mNote;


        boolean viewModelNonNull = (viewModel) != null;
        if (viewModelNonNull) {

            viewModel.onNoteCheckedChange(callbackArg_1, note);
        }
    }

    public AdapterItemRecycledNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots cover indices 0 to 9; the highest is click_view at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public AdapterItemRecycledNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the selection list and 1 for the isSelect flag.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[9]
            , (com.zendarel.timenote.widget.EliEditView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (com.zendarel.timenote.widget.CheckBoxButton) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.zendarel.timenote.widget.NoteRadiusImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // These are the views located by tag during mapping, so their tags are released here.
        this.describeEdit.setTag(null);
        this.dateText.setTag(null);
        this.checkBox.setTag(null);
        this.encryptIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sourceImage.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mboundView1androidCheckedAttrChanged = new com.zendarel.timenote.generated.callback.OnCheckedChangeListener(this, 1);
        // Guarantees the first executeBindings fills every view and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Exactly 0x10, overwriting older bits. 0x10 sits inside masks 0x14, 0x1d and
                // 0x1a, so everything is recomputed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or observed change until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 (note) and 2 (view model) match the ids given to notifyPropertyChanged; any other
        // id returns false.
        if (1 == variableId) {
            setNote((com.zendarel.timenote.data.NoteModel) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.zendarel.timenote.ui.home.NoteRecycleBinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNote(@Nullable com.zendarel.timenote.data.NoteModel Note) {
        // Bit 0x4 is in masks 0x14 and 0x1d. A new note refreshes all text, image and icon views
        // and the checked state, but not the checkbox visibility.
        this.mNote = Note;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zendarel.timenote.ui.home.NoteRecycleBinViewModel ViewModel) {
        // Bit 0x8 is in 0x1d and 0x1a but not 0x14, so a new view model leaves the note's text
        // views untouched.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId comes from updateRegistration: 0 for the selection list, 1 for
        // isSelect. A true result asks the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectNoteList((androidx.databinding.ObservableArrayList<com.zendarel.timenote.data.NoteModel>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSelectNoteModel((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelSelectNoteList(androidx.databinding.ObservableArrayList<com.zendarel.timenote.data.NoteModel> ViewModelSelectNoteList, int fieldId) {
        // Only fieldId 0 counts. It marks bit 0x1, which only mask 0x1d contains, so a list change
        // recomputes just the checked state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIsSelectNoteModel(androidx.databinding.ObservableBoolean ViewModelIsSelectNoteModel, int fieldId) {
        // fieldId 0 on the isSelect flag marks bit 0x2, which only mask 0x1a contains.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the same lock the setters use means bits set during
        // this pass survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noteTitle = null;
        java.lang.String noteDescribe = null;
        java.lang.String noteDateDisplay = null;
        java.lang.String noteSource = null;
        com.zendarel.timenote.data.NoteModel note = mNote;
        com.zendarel.timenote.ui.home.NoteRecycleBinViewModel viewModel = mViewModel;
        int noteEncryptViewVISIBLEViewVISIBLEGONE = 0;
        int viewModelIsSelectNoteModelVISIBLEVISIBLEGONE = 0;
        boolean viewModelIsSelectNoteModelGet = false;
        ObservableBoolean viewModelIsSelect = null;
        boolean noteSourceIsEmpty = false;
        int noteSourceIsEmptyViewGONEVISIBLE = 0;
        boolean noteDescribeIsEmpty = false;
        ObservableArrayList<NoteModel> viewModelSelectNoteList = null;
        boolean viewModelSelectNoteListContainsNote = false;
        boolean noteEncrypt = false;
        int noteDescribeIsEmptyViewGONEVISIBLE = 0;

            // Runs for a new note or a full invalidation (0x14 = 0x10 | 0x4). With a null note
            // every string stays null and encrypt stays false.
            if ((dirtyFlags & 0x14L) != 0) {
                        if (note != null) {
                            // read note.Encrypt
                            noteEncrypt = note.isEncrypt();
                            // read note.Source
                            noteSource = note.getSource();
                            // read note.Describe
                            noteDescribe = note.getDescribe();
                            // read note.DateDisplay
                            noteDateDisplay = note.getDateDisplay();
                            // read note.Title
                            noteTitle = note.getTitle();
                        }
                    if((dirtyFlags & 0x14L) != 0) {
                        // Bits 0x400/0x200 and the later 0x40/0x20 and 0x1000/0x800 are set only
                        // on the local copy to record the branch taken.
                        if(noteEncrypt) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read note.Encrypt ? View.VISIBLE : View.GONE
                        noteEncryptViewVISIBLEViewVISIBLEGONE = ((noteEncrypt) ? (View.VISIBLE) : (View.GONE));


                        // Only an empty string hides the image. A null source leaves isEmpty
                        // false, so the image is VISIBLE and setSourceImage receives null. The
                        // description below follows the same rule.
                        if (noteSource != null) {
                            // read note.Source.isEmpty()
                            noteSourceIsEmpty = noteSource.isEmpty();
                        }
                    if((dirtyFlags & 0x14L) != 0) {
                        if(noteSourceIsEmpty) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }

                        if (noteDescribe != null) {
                            // read note.Describe.isEmpty()
                            noteDescribeIsEmpty = noteDescribe.isEmpty();
                        }
                    if((dirtyFlags & 0x14L) != 0) {
                        if(noteDescribeIsEmpty) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read note.Source.isEmpty() ? View.GONE : View.VISIBLE
                        noteSourceIsEmptyViewGONEVISIBLE = ((noteSourceIsEmpty) ? (View.GONE) : (View.VISIBLE));

                        // read note.Describe.isEmpty() ? View.GONE : View.VISIBLE
                        noteDescribeIsEmptyViewGONEVISIBLE = ((noteDescribeIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }

            // Example: a list change alone gives dirtyFlags 0x1. 0x1 & 0x1d is nonzero but 0x1 &
            // 0x1a is 0, so only the checked state is recomputed.
            if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x1dL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.selectNoteList
                            viewModelSelectNoteList = viewModel.getSelectNoteList();
                        }
                        // Points the slot 0 listener at the current list, or drops it when there
                        // is none, so list edits trigger onFieldChange.
                        updateRegistration(0, viewModelSelectNoteList);


                        // The box is checked only when a list exists and contains the note; with
                        // no view model it stays unchecked.
                        if (viewModelSelectNoteList != null) {
                            // read viewModel.selectNoteList.contains(note)
                            viewModelSelectNoteListContainsNote = viewModelSelectNoteList.contains(note);
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isSelect
                            viewModelIsSelect = viewModel.isSelect();
                        }
                        // Re-registers slot 1 on the current flag. A missing flag keeps the value
                        // false, which hides the checkbox.
                        updateRegistration(1, viewModelIsSelect);

                        if (viewModelIsSelect != null) {
                            // read viewModel.isSelect.get()
                            viewModelIsSelectNoteModelGet = viewModelIsSelect.get();
                        }
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelIsSelectNoteModelGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read viewModel.isSelect.get() ? View.VISIBLE : View.GONE
                        viewModelIsSelectNoteModelVISIBLEVISIBLEGONE = ((viewModelIsSelectNoteModelGet) ? (View.VISIBLE) : (View.GONE));
                }
            }
        // Writes the values computed in the note block, so the same 0x14 mask guards both
        // computing and applying them.
        if ((dirtyFlags & 0x14L) != 0) {

            this.describeEdit.setVisibility(noteDescribeIsEmptyViewGONEVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, noteDateDisplay);
            this.encryptIcon.setVisibility(noteEncryptViewVISIBLEViewVISIBLEGONE);
            // Receives the raw source string even when it is null or empty; the visibility line
            // after it decides whether the image shows.
            com.zendarel.timenote.ext.BindingUtilsKt.setSourceImage(this.sourceImage, noteSource);
            this.sourceImage.setVisibility(noteSourceIsEmptyViewGONEVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, noteTitle);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // Runs for note, view model, list or full-invalidation changes.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelSelectNoteListContainsNote);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Runs for view model, isSelect or full-invalidation changes.
            this.checkBox.setVisibility(viewModelIsSelectNoteModelVISIBLEVISIBLEGONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is attached only on full invalidation, so setters never reattach it.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, mboundView1androidCheckedAttrChanged, null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectNoteList
        flag 1 (0x2L): viewModel.isSelect
        flag 2 (0x4L): note
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): note.Source.isEmpty() ? View.GONE : View.VISIBLE
        flag 6 (0x40L): note.Source.isEmpty() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.isSelect.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.isSelect.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): note.Encrypt ? View.VISIBLE : View.GONE
        flag 10 (0x400L): note.Encrypt ? View.VISIBLE : View.GONE
        flag 11 (0x800L): note.Describe.isEmpty() ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): note.Describe.isEmpty() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
