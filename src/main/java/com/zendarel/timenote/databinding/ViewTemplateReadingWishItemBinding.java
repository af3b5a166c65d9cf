/*
 * Binds a reading wish item row: a CheckBoxButton and three NoteEditText fields inside a
 * LinearLayout root. Inflation always leads through bind, which resolves the four children in
 * order and builds no partial binding, throwing on the first absent id.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;
import com.zendarel.timenote.widget.CheckBoxButton;

public final class ViewTemplateReadingWishItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBoxButton itemCheckBox;

  @NonNull
  public final NoteEditText itemEdit1;

  @NonNull
  public final NoteEditText itemEdit2;

  @NonNull
  public final NoteEditText itemEdit3;

  public ViewTemplateReadingWishItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxButton itemCheckBox, @NonNull NoteEditText itemEdit1,
      @NonNull NoteEditText itemEdit2, @NonNull NoteEditText itemEdit3) {
    this.rootView = rootView;
    this.itemCheckBox = itemCheckBox;
    this.itemEdit1 = itemEdit1;
    this.itemEdit2 = itemEdit2;
    this.itemEdit3 = itemEdit3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReadingWishItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReadingWishItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done by addView below, so the parent-built layout params apply
    // when the root is added.
    View root = inflater.inflate(R.layout.view_template_reading_wish_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReadingWishItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item_check_box;
      // If the view with this id is not a CheckBoxButton, the implicit cast throws
      // ClassCastException rather than reaching the null check.
      CheckBoxButton itemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckBox == null) {
        break missingId;
      }

      id = R.id.item_edit1;
      NoteEditText itemEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit1 == null) {
        break missingId;
      }

      id = R.id.item_edit2;
      NoteEditText itemEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit2 == null) {
        break missingId;
      }

      id = R.id.item_edit3;
      NoteEditText itemEdit3 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit3 == null) {
        break missingId;
      }

      return new ViewTemplateReadingWishItemBinding((LinearLayout) rootView, itemCheckBox, itemEdit1,
          itemEdit2, itemEdit3);
    }
    // For example, a row holding item_edit1 and item_edit3 but not item_edit2 reports item_edit2,
    // and item_edit3 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
