/*
 * Gives typed access to six children of the guide_edit_more_menu layout: three ImageView fields
 * and three TextView fields. inflate creates the tree and hands its root to bind. bind searches
 * for iv1, iv2, iv4, ll3, next and skip_guide in that order. It builds the binding only when all
 * six are found and otherwise throws with the resource name of the first one absent. The two extra
 * lookups, next and skip_guide, fill nextButton and skipButton.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class GuideEditMoreMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView skipButton;

  /**
   * Stores the views without validation; bind is the route that guarantees each one is non-null.
   */
  public GuideEditMoreMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView fourthImage, @NonNull TextView label, @NonNull TextView nextButton,
      @NonNull TextView skipButton) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.fourthImage = fourthImage;
    this.label = label;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideEditMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent, so the root is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideEditMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and leaves attaching to the attachToParent flag. A true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.guide_edit_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideEditMoreMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out with id set to the id being searched. For example, if
    // skip_guide is the only absent view, the first five lookups succeed and the message names
    // skip_guide.
    missingId: {
      id = R.id.iv1;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.ll3;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The field nextButton is filled from the id next.
      id = R.id.next;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The field skipButton is filled from the id skip_guide.
      id = R.id.skip_guide;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException after all six lookups.
      return new GuideEditMoreMenuBinding((ConstraintLayout) rootView, firstImage, secondImage,
          fourthImage, label, nextButton, skipButton);
    }
    // Reached only through a break, so getResourceName describes the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
