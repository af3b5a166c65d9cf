/*
 * Declares the data-binding class for the home_note_fragment layout, with view fields and a
 * bindable HomeNoteViewModel slot. Every inflate overload resolves to
 * ViewDataBinding.inflateInternal with this layout id and a binding component. If the caller gives
 * no component, the default one from DataBindingUtil is used. The bind overloads likewise route
 * through ViewDataBinding.bind with the same layout id. Writing the view model goes through the
 * abstract setViewModel, which a concrete subclass supplies, while getViewModel only reads the
 * field.
 */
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
 * Abstract because setViewModel has no body here. The inflate and bind helpers return an instance
 * of a concrete subclass created by the data-binding library.
 */
public abstract class HomeNoteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView notebook;

  @NonNull
  public final TextView notebookName;

  @NonNull
  public final PressImageView ocrButton;

  @NonNull
  public final PressImageView searchEditView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppBarLayout homeAppbarLayout;

  @NonNull
  public final LinearLayout stickTop;

  @NonNull
  public final TextView storageExpireAction;

  @NonNull
  public final ConstraintLayout storageExpireBanner;

  @NonNull
  public final AppCompatImageView storageExpireClose;

  @NonNull
  public final ImageView storageExpireIcon;

  @NonNull
  public final TextView storageExpireSubtitle;

  @NonNull
  public final TextView storageExpireTitle;

  @NonNull
  public final TextView title;

  /**
   * Wraps a ViewStub. The view behind it exists only after the stub has been inflated, so code
   * must go through the proxy rather than expect a ready view.
   */
  @NonNull
  public final ViewStubProxy userHelp;

  @NonNull
  public final PressImageView voiceButton;

  @Bindable
  public HomeNoteViewModel mViewModel;

  @NonNull
  public final RecyclerView childFoldersList;

  @NonNull
  public final LinearLayout childFoldersSection;

  @NonNull
  public final ImageView safeIv;

  @NonNull
  public final TextView safeName;

  @NonNull
  public final LinearLayout homeEditBottomBar;

  @NonNull
  public final NoteImageView folderDetailCover;

  @NonNull
  public final FrameLayout folderDetailCoverContainer;

  @NonNull
  public final TextView folderDetailCoverText;

  @NonNull
  public final TextView folderDetailDescription;

  @NonNull
  public final ConstraintLayout folderDetailHeader;

  @NonNull
  public final LinearLayout folderDetailInfo;

  @NonNull
  public final TextView folderDetailName;

  @NonNull
  public final LinearLayout homeAiBtn;

  @NonNull
  public final PressImageView homeEditComplete;

  @NonNull
  public final ImageView homeEditInsertPicture;

  @NonNull
  public final PressImageView homeEditRedo;

  @NonNull
  public final ImageView homeEditUndo;

  @NonNull
  public final ConstraintLayout homeHeadLayout;

  @NonNull
  public final PressImageView homeMore;

  @NonNull
  public final LinearLayout homeMoreBtn;

  @NonNull
  public final PressImageView homeNavigation;

  @NonNull
  public final LinearLayout homeNew;

  @NonNull
  public final RecyclerView homeNoteList;

  @NonNull
  public final LinearLayout homeRecordingBtn;

  @NonNull
  public final CoordinatorLayout noteHomeCoor;

  /**
   * The parameter order differs from the order of the field declarations, so callers must follow
   * this signature. Each assignment below is matched by name, so the order of the assignment
   * statements has no effect.
   */
  public HomeNoteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView childFoldersList, LinearLayout childFoldersSection, ImageView safeIv, TextView safeName,
      NoteImageView folderDetailCover, FrameLayout folderDetailCoverContainer, TextView folderDetailCoverText,
      TextView folderDetailDescription, ConstraintLayout folderDetailHeader, LinearLayout folderDetailInfo,
      TextView folderDetailName, LinearLayout homeAiBtn, AppBarLayout homeAppbarLayout, LinearLayout homeEditBottomBar,
      PressImageView homeEditComplete, ImageView homeEditInsertPicture,
      PressImageView homeEditRedo, ImageView homeEditUndo,
      ConstraintLayout homeHeadLayout, PressImageView homeMore,
      LinearLayout homeMoreBtn, PressImageView homeNavigation,
      LinearLayout homeNew, RecyclerView homeNoteList,
      LinearLayout homeRecordingBtn, CoordinatorLayout noteHomeCoor, TextView notebook,
      TextView notebookName, PressImageView ocrButton, PressImageView searchEditView,
      SmartRefreshLayout smartRefreshLayout, LinearLayout stickTop, TextView storageExpireAction,
      ConstraintLayout storageExpireBanner, AppCompatImageView storageExpireClose, ImageView storageExpireIcon, TextView storageExpireSubtitle,
      TextView storageExpireTitle, TextView title, ViewStubProxy userHelp, PressImageView voiceButton) {
    // _localFieldCount tells the ViewDataBinding base class how many observable fields this
    // binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.notebook = notebook;
    this.notebookName = notebookName;
    this.ocrButton = ocrButton;
    this.searchEditView = searchEditView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.homeAppbarLayout = homeAppbarLayout;
    this.stickTop = stickTop;
    this.storageExpireAction = storageExpireAction;
    this.storageExpireBanner = storageExpireBanner;
    this.storageExpireClose = storageExpireClose;
    this.storageExpireIcon = storageExpireIcon;
    this.storageExpireSubtitle = storageExpireSubtitle;
    this.storageExpireTitle = storageExpireTitle;
    this.title = title;
    this.userHelp = userHelp;
    this.voiceButton = voiceButton;
    this.childFoldersList = childFoldersList;
    this.childFoldersSection = childFoldersSection;
    this.safeIv = safeIv;
    this.safeName = safeName;
    this.homeEditBottomBar = homeEditBottomBar;
    this.folderDetailCover = folderDetailCover;
    this.folderDetailCoverContainer = folderDetailCoverContainer;
    this.folderDetailCoverText = folderDetailCoverText;
    this.folderDetailDescription = folderDetailDescription;
    this.folderDetailHeader = folderDetailHeader;
    this.folderDetailInfo = folderDetailInfo;
    this.folderDetailName = folderDetailName;
    this.homeAiBtn = homeAiBtn;
    this.homeEditComplete = homeEditComplete;
    this.homeEditInsertPicture = homeEditInsertPicture;
    this.homeEditRedo = homeEditRedo;
    this.homeEditUndo = homeEditUndo;
    this.homeHeadLayout = homeHeadLayout;
    this.homeMore = homeMore;
    this.homeMoreBtn = homeMoreBtn;
    this.homeNavigation = homeNavigation;
    this.homeNew = homeNew;
    this.homeNoteList = homeNoteList;
    this.homeRecordingBtn = homeRecordingBtn;
    this.noteHomeCoor = noteHomeCoor;
  }

  /**
   * Delegates to the deprecated (inflater, component) overload, which inflates with a null root
   * and no attachment.
   */
  @NonNull
  public static HomeNoteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument overload, but always uses the default binding component.
   */
  @NonNull
  public static HomeNoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeNoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding both happen inside inflateInternal, which ties the result to
    // R.layout.home_note_fragment. A layout with a different id cannot produce this type.
    return ViewDataBinding.<HomeNoteFragmentBinding>inflateInternal(inflater, R.layout.home_note_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HomeNoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to passing a null root and attachToRoot set to false to the overload above.
    return ViewDataBinding.<HomeNoteFragmentBinding>inflateInternal(inflater, R.layout.home_note_fragment, null, false, component);
  }

  public static HomeNoteFragmentBinding bind(@NonNull View view) {
    // Binds an existing view using the default component. The view must have been inflated from
    // home_note_fragment for the cast in the next overload to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeNoteFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, and this cast narrows it to this
    // class.
    return (HomeNoteFragmentBinding)bind(component, view, R.layout.home_note_fragment);
  }

  @Nullable
  public HomeNoteViewModel getViewModel() {
    // Returns null until setViewModel has been called. It performs no lookup or observation of its
    // own.
    return mViewModel;
  }

  /**
   * The only way the view model is meant to be set. The subclass implementation assigns
   * mViewModel, so calling this again replaces the previous model.
   */
  public abstract void setViewModel(@Nullable HomeNoteViewModel viewModel);
}
