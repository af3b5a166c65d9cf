/*
 * Holds direct references to the root LinearLayout of the view_template_televison_play_wish_item
 * layout and to four descendants: one CheckBoxButton and three NoteEditTexts. bind resolves them
 * in the order itemCheckBox, itemEdit1, itemEdit2, itemEdit3 and throws at the first missing id.
 * Both inflate overloads build the tree and end in bind, so their results are fully populated.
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

public final class ViewTemplateTelevisonPlayWishItemBinding implements ViewBinding {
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

  /**
   * Assigns without checks; the non-null guarantee of the fields rests on bind.
   */
  public ViewTemplateTelevisonPlayWishItemBinding(@NonNull LinearLayout rootView,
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
  public static ViewTemplateTelevisonPlayWishItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateTelevisonPlayWishItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the item root itself; the parent, if any, only supplies its
    // layout parameters.
    View root = inflater.inflate(R.layout.view_template_televison_play_wish_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateTelevisonPlayWishItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item_check_box;
      // A view of another type under item_check_box fails the implicit cast with
      // ClassCastException, not the missing-view error.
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

      // For example, if only item_edit3 is absent, the first three lookups succeed and id still
      // holds item_edit3 when this check breaks.
      id = R.id.item_edit3;
      NoteEditText itemEdit3 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit3 == null) {
        break missingId;
      }

      return new ViewTemplateTelevisonPlayWishItemBinding((LinearLayout) rootView, itemCheckBox,
          itemEdit1, itemEdit2, itemEdit3);
    }
    // Only reachable by a break, so id is the first missing view's id, reported by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
