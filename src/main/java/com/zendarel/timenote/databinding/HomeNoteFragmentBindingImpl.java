/*
 * Binds the home note fragment layout and keeps one rule live: safeIv, safeName and textViewR are
 * shown only while the view model's adapterIsEmpty flag is true. The constructor maps 43 views
 * into slots and hands most of them to the base binding. Setting the view model, a change of that
 * observable, or invalidateAll each sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the same lock, then pushes the
 * visibility. Once the userHelp stub has been inflated, its own binding is executed from here too.
 */
package com.zendarel.timenote.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;

import com.zendarel.timenote.R;

public class HomeNoteFragmentBindingImpl extends HomeNoteFragmentBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slots 0 to 3 are not
        // listed: they hold the root, safeIv, safeName and textViewR, whose tags are cleared in
        // the constructor. The highest slot, 42, is why mapBindings is asked for 43 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home_head_layout, 4);
        sViewsWithIds.put(R.id.home_navigation, 5);
        sViewsWithIds.put(R.id.notebook, 6);
        sViewsWithIds.put(R.id.notebook_name, 7);
        sViewsWithIds.put(R.id.searchEditView, 8);
        sViewsWithIds.put(R.id.ocrButton, 9);
        sViewsWithIds.put(R.id.home_more, 10);
        sViewsWithIds.put(R.id.voiceButton, 11);
        sViewsWithIds.put(R.id.folder_detail_header, 12);
        sViewsWithIds.put(R.id.folder_detail_cover_container, 13);
        sViewsWithIds.put(R.id.folder_detail_cover, 14);
        sViewsWithIds.put(R.id.folder_detail_cover_text, 15);
        sViewsWithIds.put(R.id.folder_detail_info, 16);
        sViewsWithIds.put(R.id.folder_detail_name, 17);
        sViewsWithIds.put(R.id.folder_detail_description, 18);
        sViewsWithIds.put(R.id.smart_refresh_layout, 19);
        sViewsWithIds.put(R.id.note_home_coor, 20);
        sViewsWithIds.put(R.id.home_appbar_layout, 21);
        sViewsWithIds.put(R.id.storage_expire_banner, 22);
        sViewsWithIds.put(R.id.storage_expire_icon, 23);
        sViewsWithIds.put(R.id.storage_expire_title, 24);
        sViewsWithIds.put(R.id.storage_expire_subtitle, 25);
        sViewsWithIds.put(R.id.storage_expire_action, 26);
        sViewsWithIds.put(R.id.storage_expire_close, 27);
        sViewsWithIds.put(R.id.child_folders_section, 28);
        sViewsWithIds.put(R.id.child_folders_list, 29);
        sViewsWithIds.put(R.id.stick_top, 30);
        sViewsWithIds.put(R.id.title, 31);
        sViewsWithIds.put(R.id.user_help, 32);
        sViewsWithIds.put(R.id.homeNoteList, 33);
        sViewsWithIds.put(R.id.home_edit_bottom_bar, 34);
        sViewsWithIds.put(R.id.home_edit_insert_picture, 35);
        sViewsWithIds.put(R.id.home_edit_undo, 36);
        sViewsWithIds.put(R.id.home_edit_redo, 37);
        sViewsWithIds.put(R.id.home_edit_complete, 38);
        sViewsWithIds.put(R.id.home_new, 39);
        sViewsWithIds.put(R.id.home_more_btn, 40);
        sViewsWithIds.put(R.id.home_recording_btn, 41);
        sViewsWithIds.put(R.id.home_ai_btn, 42);
    }
    /**
     * Slot 0 of the bindings array, kept in this class rather than passed to the base class.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Slot 3; its visibility follows adapterIsEmpty together with safeIv and safeName.
     */
    @NonNull
    public final android.widget.TextView textViewR;

    /**
     * Resolves every view under root into a 43-slot array in one pass, then delegates to the array
     * constructor.
     */
    public HomeNoteFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the base class reserves one observable slot, index 0, which
     * updateRegistration and onFieldChange use for adapterIsEmpty. Each following argument casts a
     * slot to its view type. Slot 32 is wrapped in a ViewStubProxy because it is a ViewStub that
     * may be inflated later.
     */
    public HomeNoteFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.zendarel.timenote.widget.NoteImageView) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[42]
            , (com.google.android.material.appbar.AppBarLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[34]
            , (com.zendarel.timenote.widget.PressImageView) bindings[38]
            , (android.widget.ImageView) bindings[35]
            , (com.zendarel.timenote.widget.PressImageView) bindings[37]
            , (android.widget.ImageView) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.zendarel.timenote.widget.PressImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[40]
            , (com.zendarel.timenote.widget.PressImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[39]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (android.widget.LinearLayout) bindings[41]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.zendarel.timenote.widget.PressImageView) bindings[9]
            , (com.zendarel.timenote.widget.PressImageView) bindings[8]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[31]
            , new ViewStubProxy((ViewStub) bindings[32])
            , (com.zendarel.timenote.widget.PressImageView) bindings[11]
            );
        // The views driven by bindings have their tags cleared after mapping, so the tag value is
        // not left on them.
        this.safeIv.setTag(null);
        this.safeName.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textViewR = (android.widget.TextView) bindings[3];
        this.textViewR.setTag(null);
        // Links the stub proxy to this binding, so a binding inflated from it becomes a child that
        // executeBindings can run.
        this.userHelp.setContainingBinding(this);
        setRootTag(root);
        // Schedules a first full pass, so the three views start GONE until a view model reports an
        // empty adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (2 == variableId) {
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVisibleFlagChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * A change reported with field id 0 sets bit 0x1 and returns true so a rebind follows; other
     * field ids are ignored.
     */
    public final boolean onVisibleFlagChanged(androidx.databinding.ObservableBoolean ViewModelAdapterIsEmpty, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock. A change that arrives while the views are
        // being updated then sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelAdapterIsEmptyViewVISIBLEViewGONE = 0;
        com.zendarel.timenote.ui.home.HomeNoteViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelAdapterIsEmpty = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAdapterIsEmpty = false;

        // Any of the three low bits means the value must be reread, since a new model, a changed
        // flag or a full rebind can each change it.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.adapterIsEmpty
                    viewModelAdapterIsEmpty = viewModel.getAdapterIsEmpty();
                }
                // Registers the current observable in slot 0 on every pass, so a replaced view
                // model moves the listener to its new flag. With a null model, the slot is
                // registered with null.
                updateRegistration(0, viewModelAdapterIsEmpty);


                // A missing model or observable leaves the value false, which gives GONE. For
                // example, a null view model hides all three views, while adapterIsEmpty true
                // gives VISIBLE.
                if (viewModelAdapterIsEmpty != null) {
                    // read viewModel.adapterIsEmpty.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelAdapterIsEmpty = viewModelAdapterIsEmpty.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelAdapterIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.adapterIsEmpty ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelAdapterIsEmptyViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelAdapterIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.safeIv.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelAdapterIsEmptyViewVISIBLEViewGONE);
            this.safeName.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelAdapterIsEmptyViewVISIBLEViewGONE);
            this.textViewR.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelAdapterIsEmptyViewVISIBLEViewGONE);
        }
        // Runs the included userHelp binding in the same pass, but only once its stub has been
        // inflated; until then getBinding returns null and nothing is done.
        if (userHelp.getBinding() != null) {
            executeBindingsOn(userHelp.getBinding());
        }
    }
    // 0x1: viewModel.adapterIsEmpty, 0x2: viewModel, 0x4: rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
