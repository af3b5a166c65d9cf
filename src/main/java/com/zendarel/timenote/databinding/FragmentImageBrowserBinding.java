/*
 * Gives typed access to the eight child views of the fragment_image_browser layout and to its
 * ConstraintLayout root. Callers inflate the layout through either inflate method, which both end
 * in bind, or call bind on a view already inflated from it. bind looks each child up by id in
 * alphabetical order of the id names, casting each result to the field's type. A single absent id
 * aborts the whole bind with a NullPointerException that carries that id's name, so no partly
 * filled binding is ever returned.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.github.ybq.android.spinkit.SpinKitView;
import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.PressImageView;

public final class FragmentImageBrowserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind fills this from the view whose id is delete.
   */
  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView extractingText;

  /**
   * bind fills this from the id iamgeBrowserToolbar; the view there must be the androidx appcompat
   * Toolbar, since bind assigns the looked-up view straight to that class.
   */
  @NonNull
  public final Toolbar imageBrowserToolbar;

  /**
   * Must be an androidx ViewPager2 in the layout, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ViewPager2 imageViewPager;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final PressImageView moreButton;

  @NonNull
  public final TextView openFileName;

  /**
   * Must be the SpinKit library's SpinKitView in the layout, for the same cast reason.
   */
  @NonNull
  public final SpinKitView spinKit;

  public FragmentImageBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteText, @NonNull TextView extractingText,
      @NonNull Toolbar imageBrowserToolbar, @NonNull ViewPager2 imageViewPager,
      @NonNull FrameLayout loadingLayout, @NonNull PressImageView moreButton,
      @NonNull TextView openFileName, @NonNull SpinKitView spinKit) {
    this.rootView = rootView;
    this.deleteText = deleteText;
    this.extractingText = extractingText;
    this.imageBrowserToolbar = imageBrowserToolbar;
    this.imageViewPager = imageViewPager;
    this.loadingLayout = loadingLayout;
    this.moreButton = moreButton;
    this.openFileName = openFileName;
    this.spinKit = spinKit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root; with a parent given, its layout
    // params are still applied.
    View root = inflater.inflate(R.layout.fragment_image_browser, parent, false);
    // parent must be non-null here, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBrowserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Example: if more_button and spin_kit are both missing, the lookups of the first five ids
    // succeed, id becomes more_button, the break fires, and only more_button is reported.
    missingId: {
      id = R.id.delete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.extractingText;
      TextView extractingText = ViewBindings.findChildViewById(rootView, id);
      if (extractingText == null) {
        break missingId;
      }

      id = R.id.iamgeBrowserToolbar;
      Toolbar imageBrowserToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageBrowserToolbar == null) {
        break missingId;
      }

      id = R.id.image_view_pager;
      ViewPager2 imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.more_button;
      PressImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.openFileName;
      TextView openFileName = ViewBindings.findChildViewById(rootView, id);
      if (openFileName == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is outside the null checks, so a different root type
      // throws ClassCastException here.
      return new FragmentImageBrowserBinding((ConstraintLayout) rootView, deleteText,
          extractingText, imageBrowserToolbar, imageViewPager, loadingLayout, moreButton,
          openFileName, spinKit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
