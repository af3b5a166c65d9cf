/*
 * Binds the fragment_search_template layout: a root ConstraintLayout with eight child views for a
 * search field, a close button, a result count, a cancel action, a template list, an empty-state
 * image and text, and a StatusBarHeightView top bar. inflate creates the view tree and hands it to
 * bind, which finds each child by id in a fixed order. The binding is built only when all eight
 * children are found; the first missing id ends bind with an exception naming it.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.base.utils.StatusBarHeightView;
import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.PressImageView;

public final class FragmentSearchTemplateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView createTemplateList;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  /**
   * Filled from R.id.search; the field name and the id differ.
   */
  @NonNull
  public final EditText searchInput;

  /**
   * Uses the app's PressImageView class, so the view under R.id.searchCloseButton must be of that
   * type for the lookup to succeed.
   */
  @NonNull
  public final PressImageView searchCloseButton;

  @NonNull
  public final TextView searchResultCount;

  @NonNull
  public final TextView searchTemplateCancel;

  /**
   * Typed as StatusBarHeightView; a view of another class under R.id.top_bar fails with a
   * ClassCastException during lookup.
   */
  @NonNull
  public final StatusBarHeightView topBar;

  public FragmentSearchTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView createTemplateList, @NonNull ImageView emptyImage,
      @NonNull TextView emptyText, @NonNull EditText searchInput,
      @NonNull PressImageView searchCloseButton, @NonNull TextView searchResultCount,
      @NonNull TextView searchTemplateCancel, @NonNull StatusBarHeightView topBar) {
    this.rootView = rootView;
    this.createTemplateList = createTemplateList;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.searchInput = searchInput;
    this.searchCloseButton = searchCloseButton;
    this.searchResultCount = searchResultCount;
    this.searchTemplateCancel = searchTemplateCancel;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that only attachToParent decides on addView; when it is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_search_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchTemplateBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id holds its resource id.
    int id;
    // Setting id before every lookup lets the code after the block report the first missing view;
    // for example, if search is missing, create_template_list, empty_image and empty_text are
    // found, id holds R.id.search, and the last four lookups are skipped.
    missingId: {
      id = R.id.create_template_list;
      // The lookup searches beneath rootView and returns null when no view has the id, which each
      // check turns into a break.
      RecyclerView createTemplateList = ViewBindings.findChildViewById(rootView, id);
      if (createTemplateList == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.search;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchCloseButton;
      PressImageView searchCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseButton == null) {
        break missingId;
      }

      id = R.id.search_result_count;
      TextView searchResultCount = ViewBindings.findChildViewById(rootView, id);
      if (searchResultCount == null) {
        break missingId;
      }

      id = R.id.search_template_cancel;
      TextView searchTemplateCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchTemplateCancel == null) {
        break missingId;
      }

      id = R.id.top_bar;
      StatusBarHeightView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight lookups succeed.
      return new FragmentSearchTemplateBinding((ConstraintLayout) rootView, createTemplateList,
          emptyImage, emptyText, searchInput, searchCloseButton, searchResultCount,
          searchTemplateCancel, topBar);
    }
    // getResourceName gives the package:type/entry form, so a missing top bar yields a message
    // ending in id/top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
