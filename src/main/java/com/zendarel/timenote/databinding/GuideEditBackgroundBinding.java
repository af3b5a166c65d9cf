/*
 * Gives typed access to four children of the guide_edit_background layout: three ImageView fields
 * and a TextView field. inflate builds the tree and forwards its root to bind. bind searches for
 * iv1, iv2, iv4 and ll3 in that order and stops at the first one absent, throwing with that view's
 * resource name. firstImage, secondImage, fourthImage and label receive those views in the same
 * order.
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

public final class GuideEditBackgroundBinding implements ViewBinding {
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

  /**
   * Assigns each view as passed, without checking for null; callers going through bind always pass
   * found views.
   */
  public GuideEditBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView fourthImage, @NonNull TextView label) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.fourthImage = fourthImage;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideEditBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideEditBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided only by attachToParent, not by inflate. Calling with true and a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.guide_edit_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideEditBackgroundBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookup order decides what is reported. For example, with both iv4 and ll3 absent, iv1 and
    // iv2 are found, the search stops at iv4, and only iv4 is named.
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

      // Succeeds only when the layout root is a ConstraintLayout; any other type throws
      // ClassCastException despite all four views being present.
      return new GuideEditBackgroundBinding((ConstraintLayout) rootView, firstImage, secondImage,
          fourthImage, label);
    }
    // id still holds the value of the lookup that returned null, because each id is assigned
    // before it is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
