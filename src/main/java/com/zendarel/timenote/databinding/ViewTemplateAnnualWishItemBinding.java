/*
 * Binds the annual wish item layout: a LinearLayout root holding a CheckBoxButton and a
 * NoteEditText. inflate builds the view tree and calls bind, and bind resolves both children
 * before constructing the binding.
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

public final class ViewTemplateAnnualWishItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBoxButton itemCheckBox;

  @NonNull
  public final NoteEditText itemEditText;

  /**
   * Fields are final and assigned once here, so a binding keeps pointing at the views of the root
   * it was made from.
   */
  public ViewTemplateAnnualWishItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxButton itemCheckBox, @NonNull NoteEditText itemEditText) {
    this.rootView = rootView;
    this.itemCheckBox = itemCheckBox;
    this.itemEditText = itemEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateAnnualWishItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateAnnualWishItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the inflated root, while adding it to the parent
    // happens only through the addView call that follows.
    View root = inflater.inflate(R.layout.view_template_annual_wish_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateAnnualWishItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_check_box;
      // findChildViewById is generic, so a view under this id that is not a CheckBoxButton throws
      // ClassCastException at this assignment instead of returning null.
      CheckBoxButton itemCheckBox = ViewBindings.findChildViewById(rootView, R.id.item_check_box);
      if (itemCheckBox == null) {
        break missingId;
      }

      id = R.id.item_edit;
      // R.id.item_edit is also used by the annual summary sub-title binding; each lookup searches
      // under the given root, so the two layouts do not interfere.
      NoteEditText itemEditText = ViewBindings.findChildViewById(rootView, R.id.item_edit);
      if (itemEditText == null) {
        break missingId;
      }

      return new ViewTemplateAnnualWishItemBinding((LinearLayout) rootView, itemCheckBox,
          itemEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
