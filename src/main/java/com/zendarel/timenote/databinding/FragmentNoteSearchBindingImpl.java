/*
 * Concrete binding for the note search layout that shows or hides the empty-state image and text
 * according to the view model's adapterIsEmpty flag. Changes are tracked in the bit mask
 * mDirtyFlags: 0x1 for the observed ObservableBoolean, 0x2 for the view model and 0x4 for a full
 * refresh. setViewModel and changes to the observable set bits. executeBindings later takes and
 * clears the mask under the lock, re-registers on the current observable, and applies visibility
 * when any of those three bits is set. The constructor marks everything dirty, so the first pass
 * always runs.
 */
package com.zendarel.timenote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zendarel.timenote.R;

public class FragmentNoteSearchBindingImpl extends FragmentNoteSearchBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Assigns each id its index in the bindings array that mapBindings fills. For example, the
        // view with id searchEditView lands in bindings[3], which the second constructor passes up
        // as searchEditView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchEditView, 3);
        sViewsWithIds.put(R.id.searchButton, 4);
        sViewsWithIds.put(R.id.searchCloseButton, 5);
        sViewsWithIds.put(R.id.note_search_cancel, 6);
        sViewsWithIds.put(R.id.search_result_count, 7);
        sViewsWithIds.put(R.id.homeNoteList, 8);
    }

    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set; invalidateAll in the constructor then replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    public FragmentNoteSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the length of the bindings array, covering slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentNoteSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields: the single adapterIsEmpty flag, kept in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.zendarel.timenote.widget.PressImageView) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.homeNoteEmptyImage.setTag(null);
        this.homeNoteEmptyText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already makes executeBindings
                // recompute everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            // A variable of another type throws ClassCastException at this cast.
            setViewModel((com.zendarel.timenote.ui.home.HomeNoteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zendarel.timenote.ui.home.HomeNoteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets the view-model bit under the lock before the rebind is requested, so the next
            // pass reads adapterIsEmpty from the new model. notifyPropertyChanged(2) tells
            // listeners that the viewModel property changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; executeBindings registers it through
        // updateRegistration(0, ...).
        switch (localFieldId) {
            case 0 :
                return onFlagObservableChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onFlagObservableChanged(androidx.databinding.ObservableBoolean ViewModelAdapterIsEmpty, int fieldId) {
        // 0 reports a change of the whole observable
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks the observable bit so the next pass re-reads the flag's value;
                    // returning true reports that the change matters to this binding.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask in one locked step means a change arriving during this
        // pass sets bits in the cleared mask and is handled on a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendarel.timenote.ui.home.HomeNoteViewModel viewModel = mViewModel;
        int viewModelAdapterIsEmptyHomeNoteEmptyImageAndroidViewViewVISIBLEViewGONE = 0;
        int viewModelAdapterIsEmptyHomeNoteEmptyTextAndroidViewViewVISIBLEViewGONE = 0;
        boolean viewModelAdapterIsEmpty = false;
        androidx.databinding.ObservableBoolean viewModelAdapterIsEmpty1 = null;

        // 0x7 covers all three input bits, so a new model, a changed flag or a full refresh each
        // re-read the value.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.adapterIsEmpty
                    viewModelAdapterIsEmpty1 = viewModel.getAdapterIsEmpty();
                }
                // Moves the slot-0 listener onto the current observable. Passing null, when there
                // is no model or no flag, drops the old registration, so the flag of a replaced
                // model stops marking this binding dirty.
                updateRegistration(0, viewModelAdapterIsEmpty1);

                // With no model or no observable, the flag stays false, so both empty-state views
                // become GONE.
                if (viewModelAdapterIsEmpty1 != null) {
                    // read viewModel.adapterIsEmpty.get()
                    viewModelAdapterIsEmpty = viewModelAdapterIsEmpty1.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelAdapterIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.adapterIsEmpty ? View.VISIBLE : View.GONE
                viewModelAdapterIsEmptyHomeNoteEmptyImageAndroidViewViewVISIBLEViewGONE = ((viewModelAdapterIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read viewModel.adapterIsEmpty ? View.VISIBLE : View.GONE
                viewModelAdapterIsEmptyHomeNoteEmptyTextAndroidViewViewVISIBLEViewGONE = ((viewModelAdapterIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Both views get the same visibility: adapterIsEmpty true gives View.VISIBLE on image and
        // text, and false gives View.GONE, removing them from layout.
        if ((dirtyFlags & 0x7L) != 0) {
            this.homeNoteEmptyImage.setVisibility(viewModelAdapterIsEmptyHomeNoteEmptyImageAndroidViewViewVISIBLEViewGONE);
            this.homeNoteEmptyText.setVisibility(viewModelAdapterIsEmptyHomeNoteEmptyTextAndroidViewViewVISIBLEViewGONE);
        }
    }
}
