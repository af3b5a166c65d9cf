/*
 * Gives typed access to the six child views of the fragment_iamge_cropping layout and to its
 * ConstraintLayout root. Both inflate methods inflate that layout and hand its root to bind. bind
 * resolves the children by id in alphabetical order of their names. It either builds the binding
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.ScreenShotView;

public final class FragmentIamgeCroppingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView extractingText;

  @NonNull
  public final ImageView imageCroppingClose;

  /**
   * bind fills this from the id loading, an id name that FragmentImageBrowserBinding also looks
   * up.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ImageView ocrPicture;

  /**
   * Must be the app's ScreenShotView in the layout; any other class under the pictureTailoring id
   * makes bind fail with ClassCastException.
   */
  @NonNull
  public final ScreenShotView pictureTailoring;

  @NonNull
  public final TextView takeAgain;

  public FragmentIamgeCroppingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView extractingText, @NonNull ImageView imageCroppingClose,
      @NonNull FrameLayout loadingLayout, @NonNull ImageView ocrPicture,
      @NonNull ScreenShotView pictureTailoring, @NonNull TextView takeAgain) {
    this.rootView = rootView;
    this.extractingText = extractingText;
    this.imageCroppingClose = imageCroppingClose;
    this.loadingLayout = loadingLayout;
    this.ocrPicture = ocrPicture;
    this.pictureTailoring = pictureTailoring;
    this.takeAgain = takeAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIamgeCroppingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without parent-derived layout params until it is added to
    // a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIamgeCroppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root and not parent;
    // attaching happens afterwards with addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_iamge_cropping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIamgeCroppingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Example: if the layout lacks both loading and takeAgain, id is set to loading, its lookup
    // returns null, the block is left there, and the message names loading only.
    missingId: {
      id = R.id.extractingText;
      TextView extractingText = ViewBindings.findChildViewById(rootView, id);
      if (extractingText == null) {
        break missingId;
      }

      id = R.id.imageCroppingClose;
      ImageView imageCroppingClose = ViewBindings.findChildViewById(rootView, id);
      if (imageCroppingClose == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.ocrPicture;
      ImageView ocrPicture = ViewBindings.findChildViewById(rootView, id);
      if (ocrPicture == null) {
        break missingId;
      }

      id = R.id.pictureTailoring;
      ScreenShotView pictureTailoring = ViewBindings.findChildViewById(rootView, id);
      if (pictureTailoring == null) {
        break missingId;
      }

      id = R.id.takeAgain;
      TextView takeAgain = ViewBindings.findChildViewById(rootView, id);
      if (takeAgain == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout is the one step not guarded by a null check, so a
      // root of another type ends in ClassCastException.
      return new FragmentIamgeCroppingBinding((ConstraintLayout) rootView, extractingText,
          imageCroppingClose, loadingLayout, ocrPicture, pictureTailoring, takeAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
