/*
 * Binds the fragment_recycle_bin layout: a root LinearLayout plus eleven child views, including a
 * RecyclerView, a QMUILinearLayout bottom bar, a Toolbar and the text and image views for delete,
 * restore, multi-select and select-all. inflate builds the view tree from the layout resource and
 * passes it to bind. bind finds each child by id in a fixed order and builds the binding only when
 * all eleven are present; otherwise it throws naming the first missing id. The instance only holds
 * references, so callers must keep using the views through its final fields.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zendarel.timenote.R;

public final class FragmentRecycleBinBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView deleteNote;

  @NonNull
  public final ImageView multiSelectButton;

  @NonNull
  public final TextView openFileName;

  @NonNull
  public final QMUILinearLayout recyclerBinBottomBar;

  @NonNull
  public final RecyclerView recyclerBinView;

  @NonNull
  public final TextView restoreNote;

  @NonNull
  public final LinearLayout selectAll;

  /**
   * Filled from R.id.select_all_cb, not an id spelled like the field.
   */
  @NonNull
  public final ImageView selectAllCheckbox;

  @NonNull
  public final TextView selectAllText;

  @NonNull
  public final TextView selectSizeText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are stored as given with no checks; bind is the path that confirms each view exists
   * before calling this constructor.
   */
  public FragmentRecycleBinBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteNote,
      @NonNull ImageView multiSelectButton, @NonNull TextView openFileName,
      @NonNull QMUILinearLayout recyclerBinBottomBar, @NonNull RecyclerView recyclerBinView,
      @NonNull TextView restoreNote, @NonNull LinearLayout selectAll,
      @NonNull ImageView selectAllCheckbox, @NonNull TextView selectAllText,
      @NonNull TextView selectSizeText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.deleteNote = deleteNote;
    this.multiSelectButton = multiSelectButton;
    this.openFileName = openFileName;
    this.recyclerBinBottomBar = recyclerBinBottomBar;
    this.recyclerBinView = recyclerBinView;
    this.restoreNote = restoreNote;
    this.selectAll = selectAll;
    this.selectAllCheckbox = selectAllCheckbox;
    this.selectAllText = selectAllText;
    this.selectSizeText = selectSizeText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view only when attachToParent is true keeps that flag in
    // control; a true flag with a null parent cannot reach addView.
    View root = inflater.inflate(R.layout.fragment_recycle_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecycleBinBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id holds its resource id.
    int id;
    // Each id assignment comes before its lookup so that, after a break, id names the view that
    // was missing; for example, if recycler_bin_view is absent, the four lookups before it succeed
    // and the six after it never run.
    missingId: {
      id = R.id.delete_note;
      // The lookup searches beneath rootView and returns null when nothing carries this id; its
      // generic return type is taken from the variable it is assigned to.
      TextView deleteNote = ViewBindings.findChildViewById(rootView, id);
      if (deleteNote == null) {
        break missingId;
      }

      id = R.id.multi_select_button;
      ImageView multiSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectButton == null) {
        break missingId;
      }

      id = R.id.openFileName;
      TextView openFileName = ViewBindings.findChildViewById(rootView, id);
      if (openFileName == null) {
        break missingId;
      }

      id = R.id.recycler_bin_bottom_bar;
      QMUILinearLayout recyclerBinBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBinBottomBar == null) {
        break missingId;
      }

      id = R.id.recycler_bin_view;
      RecyclerView recyclerBinView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBinView == null) {
        break missingId;
      }

      id = R.id.restore_note;
      TextView restoreNote = ViewBindings.findChildViewById(rootView, id);
      if (restoreNote == null) {
        break missingId;
      }

      id = R.id.select_all;
      LinearLayout selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_all_cb;
      ImageView selectAllCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckbox == null) {
        break missingId;
      }

      id = R.id.select_all_text;
      TextView selectAllText = ViewBindings.findChildViewById(rootView, id);
      if (selectAllText == null) {
        break missingId;
      }

      id = R.id.select_size_text;
      TextView selectSizeText = ViewBindings.findChildViewById(rootView, id);
      if (selectSizeText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only once every child is found, so a root that is not a LinearLayout
      // surfaces here as a ClassCastException.
      return new FragmentRecycleBinBinding((LinearLayout) rootView, deleteNote, multiSelectButton,
          openFileName, recyclerBinBottomBar, recyclerBinView, restoreNote, selectAll,
          selectAllCheckbox, selectAllText, selectSizeText, toolbar);
    }
    // The numeric id is turned back into its package:type/entry name, so a missing toolbar gives a
    // message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
