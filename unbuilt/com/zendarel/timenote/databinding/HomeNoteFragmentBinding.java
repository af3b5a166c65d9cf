package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.home.HomeNoteViewModel;
import com.zendarel.timenote.widget.NoteImageView;
import com.zendarel.timenote.widget.PressImageView;

/**
 * Binding for home_note_fragment that also carries a bindable HomeNoteViewModel. Being abstract,
 * it is obtained only through inflate or bind, which return the instance registered for this
 * layout.
 */
public abstract class HomeNoteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView annotate;

  @NonNull
  public final TextView annotateName;

  @NonNull
  public final PressImageView annotateSet;

  @NonNull
  public final PressImageView annotateView;

  @NonNull
  public final SmartRefreshLayout annotateVisibility;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout appBarLayout;

  @NonNull
  public final TextView bottomOperation;

  @NonNull
  public final ConstraintLayout cancel;

  @NonNull
  public final AppCompatImageView copy;

  @NonNull
  public final ImageView copyIv;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ViewStubProxy emptyIc;

  @NonNull
  public final PressImageView emptyImageView;

  /**
   * Not final. It is null until setViewModel is called and is read back by getViewModel.
   */
  @Bindable
  public HomeNoteViewModel mViewModel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout safe;

  @NonNull
  public final ImageView safeIv;

  @NonNull
  public final TextView safeName;

  @NonNull
  public final LinearLayout safeOperation;

  @NonNull
  public final NoteImageView search;

  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final TextView selectedStatus;

  @NonNull
  public final TextView selectedTotalArrow;

  @NonNull
  public final ConstraintLayout selectedTotalNum;

  @NonNull
  public final LinearLayout sort;

  @NonNull
  public final TextView sortName;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final PressImageView titleViewChild;

  @NonNull
  public final ImageView titleViewChildCollect;

  @NonNull
  public final PressImageView titleViewChildShare;

  @NonNull
  public final ImageView titleViewChildSync;

  @NonNull
  public final ConstraintLayout titleViewNone;

  @NonNull
  public final PressImageView titleViewNoneSelect;

  @NonNull
  public final LinearLayout titleViewNoneView;

  @NonNull
  public final PressImageView titleViewNoneViewClear;

  @NonNull
  public final LinearLayout titleViewNoneViewSetUp;

  @NonNull
  public final RecyclerView typeRecyclerView;

  @NonNull
  public final LinearLayout typeVisibility;

  @NonNull
  public final CoordinatorLayout wrapLayout;

  /**
   * Views arrive in a different order from the field declarations, and many parameters share a
   * type. Swapping two TextView or LinearLayout arguments would compile and silently wire the
   * wrong view.
   */
  public HomeNoteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, LinearLayout safe, ImageView safeIv, TextView safeName,
      NoteImageView search, FrameLayout searchLayout, TextView selectedStatus,
      TextView selectedTotalArrow, ConstraintLayout selectedTotalNum, LinearLayout sort,
      TextView sortName, LinearLayout title, AppBarLayout appBar, LinearLayout safeOperation,
      PressImageView titleViewChild, ImageView titleViewChildCollect,
      PressImageView titleViewChildShare, ImageView titleViewChildSync,
      ConstraintLayout titleViewNone, PressImageView titleViewNoneSelect,
      LinearLayout titleViewNoneView, PressImageView titleViewNoneViewClear,
      LinearLayout titleViewNoneViewSetUp, RecyclerView typeRecyclerView,
      LinearLayout typeVisibility, CoordinatorLayout wrapLayout, TextView annotate,
      TextView annotateName, PressImageView annotateSet, PressImageView annotateView,
      SmartRefreshLayout annotateVisibility, LinearLayout appBarLayout, TextView bottomOperation,
      ConstraintLayout cancel, AppCompatImageView copy, ImageView copyIv, TextView delete,
      TextView edit, TextView empty, ViewStubProxy emptyIc, PressImageView emptyImageView) {
    // Must run before the fields are assigned, as Java requires the superclass constructor first.
    super(_bindingComponent, _root, _localFieldCount);
    this.annotate = annotate;
    this.annotateName = annotateName;
    this.annotateSet = annotateSet;
    this.annotateView = annotateView;
    this.annotateVisibility = annotateVisibility;
    this.appBar = appBar;
    this.appBarLayout = appBarLayout;
    this.bottomOperation = bottomOperation;
    this.cancel = cancel;
    this.copy = copy;
    this.copyIv = copyIv;
    this.delete = delete;
    this.edit = edit;
    this.empty = empty;
    // Holds the stub, not its content. The inflated view exists only after the stub has been
    // inflated.
    this.emptyIc = emptyIc;
    this.emptyImageView = emptyImageView;
    this.recyclerView = recyclerView;
    this.safe = safe;
    this.safeIv = safeIv;
    this.safeName = safeName;
    this.safeOperation = safeOperation;
    this.search = search;
    this.searchLayout = searchLayout;
    this.selectedStatus = selectedStatus;
    this.selectedTotalArrow = selectedTotalArrow;
    this.selectedTotalNum = selectedTotalNum;
    this.sort = sort;
    this.sortName = sortName;
    this.title = title;
    this.titleViewChild = titleViewChild;
    this.titleViewChildCollect = titleViewChildCollect;
    this.titleViewChildShare = titleViewChildShare;
    this.titleViewChildSync = titleViewChildSync;
    this.titleViewNone = titleViewNone;
    this.titleViewNoneSelect = titleViewNoneSelect;
    this.titleViewNoneView = titleViewNoneView;
    this.titleViewNoneViewClear = titleViewNoneViewClear;
    this.titleViewNoneViewSetUp = titleViewNoneViewSetUp;
    this.typeRecyclerView = typeRecyclerView;
    this.typeVisibility = typeVisibility;
    this.wrapLayout = wrapLayout;
  }

  @NonNull
  public static HomeNoteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component. A null parent means root layout params are
    // dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeNoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeNoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is used for layout params, and the view is attached only when attachToRoot is true.
    return ViewDataBinding.<HomeNoteFragmentBinding>inflateInternal(inflater, R.layout.home_note_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HomeNoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attached, because no parent is given.
    return ViewDataBinding.<HomeNoteFragmentBinding>inflateInternal(inflater, R.layout.home_note_fragment, null, false, component);
  }

  public static HomeNoteFragmentBinding bind(@NonNull View view) {
    // Unlike inflate, the result is not annotated non-null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeNoteFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a home_note_fragment inflation, or the cast to this type fails.
    return (HomeNoteFragmentBinding)bind(component, view, R.layout.home_note_fragment);
  }

  @Nullable
  public HomeNoteViewModel getViewModel() {
    // Returns null until setViewModel has been called.
    return mViewModel;
  }

  /**
   * Each subclass decides how assigning the model updates the bound views.
   */
  public abstract void setViewModel(@Nullable HomeNoteViewModel viewModel);
}
