/*
 * Inflates or wraps the guide_home_drawer layout and keeps typed references to its root
 * ConstraintLayout and seven child views. Both inflate overloads end in bind, which looks up each
 * child once, in a fixed order. It either returns a filled instance or throws with the name of the
 * first id it could not find.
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

public final class GuideHomeDrawerBinding implements ViewBinding {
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
  public final LinearLayout nextLayout;

  @NonNull
  public final TextView skipGuide;

  /**
   * Only stores the views it is given; the lookups and null checks happen in bind, not here.
   */
  public GuideHomeDrawerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv4, @NonNull TextView ll3,
      @NonNull TextView next, @NonNull LinearLayout nextLayout, @NonNull TextView skipGuide) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv4 = iv4;
    this.ll3 = ll3;
    this.next = next;
    this.nextLayout = nextLayout;
    this.skipGuide = skipGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideHomeDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideHomeDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent while
    // attachment waits for the explicit addView below.
    View root = inflater.inflate(R.layout.guide_home_drawer, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideHomeDrawerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step sets id before searching, so a null result breaks out with id still naming that
    // view; if iv2 and skip_guide are both absent, the message names iv2 because it is checked
    // first.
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

      id = R.id.next_layout;
      LinearLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.skip_guide;
      TextView skipGuide = ViewBindings.findChildViewById(rootView, id);
      if (skipGuide == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new GuideHomeDrawerBinding((ConstraintLayout) rootView, iv1, iv2, iv4, ll3, next,
          nextLayout, skipGuide);
    }
    // Reached only through a break, and turns the numeric id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
