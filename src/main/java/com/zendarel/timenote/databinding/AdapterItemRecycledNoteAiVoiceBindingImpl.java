/*
 * Binds one recycle-bin list row for a voice note to a note and a NoteRecycleBinViewModel, driving
 * only the row's selection checkbox (favoriteIcon). Setters and observable callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later reads those bits and recomputes just
 * the affected values. The box is checked when the view model's selectNoteList contains the note,
 * and it is shown only while viewModel.isSelect() holds true. User toggles go back through
 * _internalCallbackOnCheckedChanged to viewModel.onNoteCheckedChange.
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

public class AdapterItemRecycledNoteAiVoiceBindingImpl extends AdapterItemRecycledNoteAiVoiceBinding implements com.zendarel.timenote.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * No included layouts are declared, so mapBindings gets null here.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 (root) and 1 (checkbox) are
        // not listed; those are the two views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.transcribing_strip, 2);
        sViewsWithIds.put(R.id.card_container, 3);
        sViewsWithIds.put(R.id.voice_file_icon, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.note_content, 6);
        sViewsWithIds.put(R.id.records_play_layout, 7);
        sViewsWithIds.put(R.id.playrecordesProgress, 8);
        sViewsWithIds.put(R.id.records_duration, 9);
        sViewsWithIds.put(R.id.record_button, 10);
        sViewsWithIds.put(R.id.date_hour_minute, 11);
        sViewsWithIds.put(R.id.encrypt_state, 12);
        sViewsWithIds.put(R.id.click_view, 13);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout2;
    // listeners
    @Nullable
    public final android.widget.CompoundButton.OnCheckedChangeListener mboundView1androidCheckedAttrChanged;
    // OnCheckedChangeListener
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Called through the listener built in the constructor whenever the checkbox flips. It
        // reads mViewModel and mNote at call time, so it always reports the note bound at that
        // moment. With no view model the change is dropped. sourceId is not consulted because only
        // listener 1 is ever created.
        com.zendarel.timenote.ui.home.NoteRecycleBinViewModel viewModel = mViewModel;
        com.zendarel.timenote.data.NoteModel note = mNote;


        boolean viewModelNonNull = (viewModel) != null;
        if (viewModelNonNull) {

            viewModel.onNoteCheckedChange(callbackArg_1, note);
        }
    }

    public AdapterItemRecycledNoteAiVoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots cover indices 0 through 13, the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public AdapterItemRecycledNoteAiVoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching the indices 0 and 1 passed to
        // updateRegistration in executeBindings.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (com.zendarel.timenote.widget.CheckBoxButton) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        // Clearing the tags that were used to locate these views during mapping leaves the views'
        // tag property free.
        this.favoriteIcon.setTag(null);
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // listeners
        mboundView1androidCheckedAttrChanged = new com.zendarel.timenote.generated.callback.OnCheckedChangeListener(this, 1);
        // Forces a first full bind, which also attaches the checked-change listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with exactly 0x10 rather than OR-ing. Since 0x10 lies inside
                // every mask tested in executeBindings, one pass refreshes the checked state and
                // visibility and reattaches the listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or observable change until executeBindings resets the
            // flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 selects the note and id 2 the view model, the same ids the setters pass to
        // notifyPropertyChanged. Any other id is refused with false.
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
        // Bit 0x4 lies only in mask 0x1d, so a new note recomputes the checked state but leaves
        // visibility alone.
        this.mNote = Note;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zendarel.timenote.ui.home.NoteRecycleBinViewModel ViewModel) {
        // Bit 0x8 lies in both 0x1d and 0x1a, so swapping view models recomputes both the checked
        // state and the visibility.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot given to updateRegistration: 0 is the selection list and 1
        // is the isSelect flag. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectNoteList((androidx.databinding.ObservableArrayList<com.zendarel.timenote.data.NoteModel>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSelectNoteModel((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelSelectNoteList(androidx.databinding.ObservableArrayList<com.zendarel.timenote.data.NoteModel> ViewModelSelectNoteList, int fieldId) {
        // Only fieldId 0 marks the list dirty; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIsSelectNoteModel(androidx.databinding.ObservableBoolean ViewModelIsSelectNoteModel, int fieldId) {
        // For the isSelect flag, fieldId 0 sets bit 0x2, which only mask 0x1a contains.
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
        synchronized(this) {
            // Snapshotting and zeroing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendarel.timenote.data.NoteModel note = mNote;
        com.zendarel.timenote.ui.home.NoteRecycleBinViewModel viewModel = mViewModel;
        ObservableArrayList<NoteModel> viewModelSelectNoteList = null;
        boolean viewModelSelectNoteListContainsNote = false;
        ObservableBoolean viewModelIsSelect = null;
        boolean viewModelIsSelectNoteModelGet = false;
        int viewModelIsSelectNoteModelVISIBLEVISIBLEGONE = 0;

            // Example: if only isSelect toggles, dirtyFlags is 0x2. That passes the 0x1f check,
            // fails 0x1d (0x2 & 0x1d = 0) and passes 0x1a, so only the visibility is recomputed.
            if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x1dL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.selectNoteList
                            viewModelSelectNoteList = viewModel.getSelectNoteList();
                        }
                        // Moves the listener in slot 0 to the current list, or drops it when the
                        // list is null, so a later list change triggers onFieldChange.
                        updateRegistration(0, viewModelSelectNoteList);


                        // With no view model or no list the box ends unchecked. Otherwise it is
                        // checked exactly when the list's contains finds the note.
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
                        // Same re-registration for slot 1. A missing flag leaves the value false,
                        // which hides the box.
                        updateRegistration(1, viewModelIsSelect);

                        if (viewModelIsSelect != null) {
                            // read viewModel.isSelect.get()
                            viewModelIsSelectNoteModelGet = viewModelIsSelect.get();
                        }
                    // Bits 0x40 and 0x20 record which branch was taken, but only in the local
                    // copy; they never reach mDirtyFlags.
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelIsSelectNoteModelGet) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                        // read viewModel.isSelect.get() ? View.VISIBLE : View.GONE
                        viewModelIsSelectNoteModelVISIBLEVISIBLEGONE = ((viewModelIsSelectNoteModelGet) ? (View.VISIBLE) : (View.GONE));
                }
            }
        if ((dirtyFlags & 0x1dL) != 0) {

            // Applied whenever the note, the view model, the list or a full invalidation is dirty.
            CompoundButtonBindingAdapter.setChecked(this.favoriteIcon, viewModelSelectNoteListContainsNote);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.favoriteIcon.setVisibility(viewModelIsSelectNoteModelVISIBLEVISIBLEGONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is attached only on the 0x10 full-invalidation pass, first from the
            // constructor's invalidateAll.
            CompoundButtonBindingAdapter.setListeners(this.favoriteIcon, mboundView1androidCheckedAttrChanged, null);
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
        flag 5 (0x20L): viewModel.isSelect.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.isSelect.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
