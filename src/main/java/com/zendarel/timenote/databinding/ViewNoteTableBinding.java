/*
 * Binds view_note_table, whose FrameLayout root holds four image controls, a horizontal scroll
 * view and a LinearLayout found by the tab_layout id. inflate builds the tree and calls bind. bind
 * looks up all six ids in a fixed order and either returns a binding exposing each view as a final
 * field or throws a NullPointerException with the first missing id's resource name. Nothing here
 * sets listeners or content; the caller does that through the fields.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class ViewNoteTableBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView addColumn;

  @NonNull
  public final ImageView addRow;

  /**
   * Found by the horizontal_scroll id, not by the field's own name.
   */
  @NonNull
  public final HorizontalScrollView scroll;

  @NonNull
  public final ImageView removeColumn;

  @NonNull
  public final ImageView removeRow;

  /**
   * Found by the tab_layout id and typed as LinearLayout, so the layout must declare a
   * LinearLayout under that id.
   */
  @NonNull
  public final LinearLayout tabLayout;

  public ViewNoteTableBinding(@NonNull FrameLayout rootView, @NonNull ImageView addColumn,
      @NonNull ImageView addRow, @NonNull HorizontalScrollView scroll,
      @NonNull ImageView removeColumn, @NonNull ImageView removeRow,
      @NonNull LinearLayout tabLayout) {
    this.rootView = rootView;
    this.addColumn = addColumn;
    this.addRow = addRow;
    this.scroll = scroll;
    this.removeColumn = removeColumn;
    this.removeRow = removeRow;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoteTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoteTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent lets the root take layout parameters suited to it, while
    // passing false keeps the inflater from attaching. Attaching happens below only when asked,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_note_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoteTableBinding bind(@NonNull View rootView) {
    int id;
    // The block is left with break as soon as one lookup returns null. For example, a layout with
    // add_column and add_row but no horizontal_scroll stops on the third check with id equal to
    // R.id.horizontal_scroll, and the later ids are never checked.
    missingId: {
      id = R.id.add_column;
      ImageView addColumn = ViewBindings.findChildViewById(rootView, id);
      if (addColumn == null) {
        break missingId;
      }

      id = R.id.add_row;
      ImageView addRow = ViewBindings.findChildViewById(rootView, id);
      if (addRow == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll;
      HorizontalScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.remove_column;
      ImageView removeColumn = ViewBindings.findChildViewById(rootView, id);
      if (removeColumn == null) {
        break missingId;
      }

      id = R.id.remove_row;
      ImageView removeRow = ViewBindings.findChildViewById(rootView, id);
      if (removeRow == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a FrameLayout or this cast
      // throws.
      return new ViewNoteTableBinding((FrameLayout) rootView, addColumn, addRow, scroll,
          removeColumn, removeRow, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
