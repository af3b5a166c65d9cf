/*
 * Ties a note and a recycle-bin view model to a row whose check box, favoriteIcon, is checked when
 * the note is in the view model's selection list. The box is shown only while the boolean from the
 * view model's isSelect() is true, and user checks go back to the view model. Setters and observer
 * callbacks OR bits into mDirtyFlags and request a rebind. executeBindings takes and clears them
 * under the lock and rewrites only the outputs whose masks they hit. Bits are 0x1 flag changed,
 * 0x2 list changed, 0x4 note, 0x8 view model and 0x10 full refresh.
 */
package com.zendarel.timenote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.zendarel.timenote.R;
import com.zendarel.timenote.data.NoteModel;
import com.zendarel.timenote.ui.home.NoteRecycleBinViewModel;
import com.zendarel.timenote.widget.CheckBoxButton;

/**
 * Acts as the checkbox listener through the generated OnCheckedChangeListener, which calls
 * _internalCallbackOnCheckedChanged with source id 1.
 */
public class AdapterItemRecycledNoteAiFileBindingImpl extends AdapterItemRecycledNoteAiFileBinding implements com.zendarel.timenote.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps each plain view id to its slot in the bindings array; slots 0 and 1, the root and
        // the check box, are left out because binding tags locate them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_container, 2);
        sViewsWithIds.put(R.id.file_type_icon, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.note_content, 5);
        sViewsWithIds.put(R.id.date_hour_minute, 6);
        sViewsWithIds.put(R.id.click_view, 7);
    }

    @NonNull
    public final LinearLayout mboundView0;

    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback1;

    public long mDirtyFlags = -1L;

    public AdapterItemRecycledNoteAiFileBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Eight slots, 0 to 7: the six ids above plus the root and the check box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public AdapterItemRecycledNoteAiFileBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Local field count 2 reserves observer slots 0 and 1, used for the selection flag and the
        // selection list.
        super(bindingComponent, root, 2, (ConstraintLayout)bindings[2], (View)bindings[7], (TextView)bindings[6], (CheckBoxButton)bindings[1], (ImageView)bindings[3], (TextView)bindings[5], (TextView)bindings[4]);

        this.favoriteIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, since only a pass carrying bit 0x10 attaches it to the
        // check box.
        mCallback1 = new com.zendarel.timenote.generated.callback.OnCheckedChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x10 alone hits the masks 0x19, 0x1e and 0x10, so
            // visibility, checked state and listener are all written.
            mDirtyFlags = 0x10;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setNote(@Nullable NoteModel note) {
        this.mNote = note;
        synchronized (this) {
            // Example: flags 0x4 hit 0x1e but not 0x19, so the checked state is recomputed and
            // visibility is left alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable NoteRecycleBinViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 sits in both masks, so a new view model redoes visibility, checked state and
            // both observer registrations.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls in executeBindings: 0 is the selection
        // flag and 1 the selection list. Any other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0: {
                return onVisibleChanged((androidx.databinding.ObservableBoolean)object, fieldId);
            }
            case 1: {
                return onSelectedListChanged((androidx.databinding.ObservableArrayList<com.zendarel.timenote.data.NoteModel>)object, fieldId);
            }
        }
        return false;
    }

    public final boolean onVisibleChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        // Only field id 0, which a whole-value change reports, sets bit 0x1; returning true makes
        // the base class request a rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                                mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onSelectedListChanged(androidx.databinding.ObservableArrayList<com.zendarel.timenote.data.NoteModel> object, int fieldId) {
        // A list change reported with field id 0 sets bit 0x2, so the next pass runs contains
        // again against the new contents.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                                mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock so changes arriving mid-pass set fresh bits for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelGetVisible = false;
        boolean noteSelected = false;
        NoteModel note = mNote;
        int favoriteIconVisibility = 0;
        NoteRecycleBinViewModel viewModel = mViewModel;
        ObservableArrayList<NoteModel> viewModelGetSelectTimeList = null;
        ObservableBoolean viewModelVisible = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.isSelect();
                }
                // Registers whatever isSelect() returned, even null, so slot 0 tracks the current
                // view model; with no view model the flag reads false and the icon is GONE.
                updateRegistration(0, viewModelVisible);

                // read viewModel.visible.get()
                viewModelGetVisible = (viewModelVisible != null) ? viewModelVisible.get() : false;
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelGetVisible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read viewModel.visible.get() ? View.VISIBLE : View.GONE
                favoriteIconVisibility = ((viewModelGetVisible) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1eL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getSelectNoteList()
                        viewModelGetSelectTimeList = viewModel.getSelectNoteList();
                    }
                    // Slot 1 is handled the same way; with no view model or no list, noteSelected
                    // stays false and the box is unchecked.
                    updateRegistration(1, viewModelGetSelectTimeList);


                    if (viewModelGetSelectTimeList != null) {
                        // read viewModel.getSelectNoteList().contains(note)
                        noteSelected = viewModelGetSelectTimeList.contains(note);
                    }
            }
        }
        // Once the listener is attached, a setChecked that flips the state fires onCheckedChanged,
        // which passes the value back to viewModel.onNoteCheckedChange.
        if ((dirtyFlags & 0x1eL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.favoriteIcon, noteSelected);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // A flag change alone, bit 0x1, reaches this write but not the checked-state write
            // above.
            this.favoriteIcon.setVisibility(favoriteIconVisibility);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only passes that include a full refresh attach the listener; passes started by
            // setters or observers leave it in place.
            CompoundButtonBindingAdapter.setListeners(this.favoriteIcon, (CompoundButton.OnCheckedChangeListener)mCallback1, (androidx.databinding.InverseBindingListener)null);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton button, boolean checked) {
        // localize variables for thread safety
        com.zendarel.timenote.data.NoteModel note = mNote;
        com.zendarel.timenote.ui.home.NoteRecycleBinViewModel viewModel = mViewModel;
        boolean viewModelNotNull = false;



        viewModelNotNull = (viewModel) != (null);
        // A null view model drops the change; the note is forwarded as is, even when null.
        if (viewModelNotNull) {



            viewModel.onNoteCheckedChange(checked, note);
        }
    }
}
