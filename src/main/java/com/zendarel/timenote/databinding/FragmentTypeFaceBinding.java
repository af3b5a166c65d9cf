/*
 * Gives typed access to the six child views of the fragment_type_face layout, among them a
 * ViewPager2 and a CircleIndicator. Both inflate methods end in bind, which looks up each view by
 * id in order and throws on the first one that is missing. The layout root must be a
 * ConstraintLayout, because bind casts it and getRoot returns it.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.CircleIndicator;

public final class FragmentTypeFaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView buy;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final TextView openFileName;

  @NonNull
  public final TextView resetDefault;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Assigns the views without checking them; only bind guarantees they came from one inflated
   * layout.
   */
  public FragmentTypeFaceBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView buy,
      @NonNull CircleIndicator indicator, @NonNull TextView openFileName,
      @NonNull TextView resetDefault, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.buy = buy;
    this.indicator = indicator;
    this.openFileName = openFileName;
    this.resetDefault = resetDefault;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTypeFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached, with no parent to resolve its layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent only on request; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_type_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeFaceBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in field order, and id is set before each one, so a break leaves id holding
      // the view that was not found.
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.openFileName;
      TextView openFileName = ViewBindings.findChildViewById(rootView, id);
      if (openFileName == null) {
        break missingId;
      }

      id = R.id.reset_default;
      TextView resetDefault = ViewBindings.findChildViewById(rootView, id);
      if (resetDefault == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The resource id is viewpager while the field is viewPager, so renaming either one needs
      // the matching edit here.
      id = R.id.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only when none of the six lookups broke out of the block; the cast fails if the root
      // is not a ConstraintLayout.
      return new FragmentTypeFaceBinding((ConstraintLayout) rootView, buy, indicator, openFileName,
          resetDefault, toolbar, viewPager);
    }
    // Converts the id to its package:id/entry name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
