/*
 * Binds the guide_home_recycle_bin layout, keeping its root ConstraintLayout and seven child views
 * in final fields, among them skip_guide and its LinearLayout skip_guide_layout. Both inflate
 * overloads lead to bind. bind looks up each id once, in declaration order, and either builds a
 * complete binding or throws for the first id it could not resolve.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class GuideHomeRecycleBinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final TextView ll3;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView skipGuide;

  @NonNull
  public final LinearLayout skipGuideLayout;

  /**
   * Copies the supplied references into the final fields; the null checks are done earlier, in
   * bind.
   */
  public GuideHomeRecycleBinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv4, @NonNull TextView ll3,
      @NonNull TextView next, @NonNull TextView skipGuide,
      @NonNull LinearLayout skipGuideLayout) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv4 = iv4;
    this.ll3 = ll3;
    this.next = next;
    this.skipGuide = skipGuide;
    this.skipGuideLayout = skipGuideLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideHomeRecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideHomeRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching even when parent is given, while still
    // letting it use parent for layout parameters.
    View root = inflater.inflate(R.layout.guide_home_recycle_bin, parent, false);
    // Attachment happens only here; with a null parent and a true flag, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideHomeRecycleBinBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block, skipping the constructor, with id left on the view
    // that failed.
    missingId: {
      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.ll3;
      TextView ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.skip_guide;
      TextView skipGuide = ViewBindings.findChildViewById(rootView, id);
      if (skipGuide == null) {
        break missingId;
      }

      // Checked last, so if this view is missing and skip_guide is also missing, the earlier
      // skip_guide check triggers the exception instead.
      id = R.id.skip_guide_layout;
      LinearLayout skipGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (skipGuideLayout == null) {
        break missingId;
      }

      // All seven views exist at this point; the cast throws ClassCastException if the inflated
      // root is not a ConstraintLayout.
      return new GuideHomeRecycleBinBinding((ConstraintLayout) rootView, iv1, iv2, iv4, ll3, next,
          skipGuide, skipGuideLayout);
    }
    // Looks up the resource name of the id that failed so the thrown message identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
