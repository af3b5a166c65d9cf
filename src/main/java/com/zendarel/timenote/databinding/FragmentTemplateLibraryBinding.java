/*
 * Holds the views of R.layout.fragment_template_library: a CoordinatorLayout root, five
 * LinearLayouts, a RecyclerView, an AppBarLayout and a CollapsingToolbarLayout. inflate builds the
 * tree and calls bind, which looks up the eight children by ID in order. The first missing one
 * aborts with a NullPointerException naming it, so no partly filled binding is ever returned.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zendarel.timenote.R;

public final class FragmentTemplateLibraryBinding implements ViewBinding {
  /**
   * bind casts its argument to CoordinatorLayout, so the layout's top view must be of that class;
   * getRoot hands it back.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout classifyHot;

  @NonNull
  public final LinearLayout classifyLayout;

  @NonNull
  public final LinearLayout classifyLife;

  @NonNull
  public final LinearLayout classifyStudy;

  @NonNull
  public final LinearLayout classifyWork;

  /**
   * Bound to R.id.create_template_list, an ID that does not match the field name.
   */
  @NonNull
  public final RecyclerView templateList;

  @NonNull
  public final AppBarLayout homeAppbarLayout;

  /**
   * Bound to R.id.note_home_coll.
   */
  @NonNull
  public final CollapsingToolbarLayout noteHomeCollapsing;

  public FragmentTemplateLibraryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout classifyHot, @NonNull LinearLayout classifyLayout,
      @NonNull LinearLayout classifyLife, @NonNull LinearLayout classifyStudy,
      @NonNull LinearLayout classifyWork, @NonNull RecyclerView templateList,
      @NonNull AppBarLayout homeAppbarLayout,
      @NonNull CollapsingToolbarLayout noteHomeCollapsing) {
    this.rootView = rootView;
    this.classifyHot = classifyHot;
    this.classifyLayout = classifyLayout;
    this.classifyLife = classifyLife;
    this.classifyStudy = classifyStudy;
    this.classifyWork = classifyWork;
    this.templateList = templateList;
    this.homeAppbarLayout = homeAppbarLayout;
    this.noteHomeCollapsing = noteHomeCollapsing;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a non-null parent gives layout parameters only, and
    // attachToParent is honoured by addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_template_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateLibraryBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID that failed.
    int id;
    // Breaking on the first null skips every later lookup; for example, with classify_life and
    // note_home_coll both absent, the message names classify_life, which is checked third.
    missingId: {
      id = R.id.classify_hot;
      // findChildViewById searches below rootView and returns null for an ID it cannot find; a
      // non-null result is cast to LinearLayout on assignment.
      LinearLayout classifyHot = ViewBindings.findChildViewById(rootView, id);
      if (classifyHot == null) {
        break missingId;
      }

      id = R.id.classify_layout;
      LinearLayout classifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (classifyLayout == null) {
        break missingId;
      }

      id = R.id.classify_life;
      LinearLayout classifyLife = ViewBindings.findChildViewById(rootView, id);
      if (classifyLife == null) {
        break missingId;
      }

      id = R.id.classify_study;
      LinearLayout classifyStudy = ViewBindings.findChildViewById(rootView, id);
      if (classifyStudy == null) {
        break missingId;
      }

      id = R.id.classify_work;
      LinearLayout classifyWork = ViewBindings.findChildViewById(rootView, id);
      if (classifyWork == null) {
        break missingId;
      }

      id = R.id.create_template_list;
      RecyclerView templateList = ViewBindings.findChildViewById(rootView, id);
      if (templateList == null) {
        break missingId;
      }

      id = R.id.home_appbar_layout;
      AppBarLayout homeAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeAppbarLayout == null) {
        break missingId;
      }

      id = R.id.note_home_coll;
      CollapsingToolbarLayout noteHomeCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (noteHomeCollapsing == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views.
      return new FragmentTemplateLibraryBinding((CoordinatorLayout) rootView, classifyHot,
          classifyLayout, classifyLife, classifyStudy, classifyWork, templateList,
          homeAppbarLayout, noteHomeCollapsing);
    }
    // Resolves the ID to its resource name for the message, such as
    // com.zendarel.timenote:id/classify_hot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
