/*
 * Binds the view_template_learning_note_item layout, whose root is a RoundLinearLayout, to typed
 * fields for its container, title and icon children. The inflate overloads build the tree and pass
 * it to bind. bind returns the binding only when all three children are found below the root, and
 * otherwise throws naming the first missing id.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

import net.csdn.roundview.RoundLinearLayout;

public final class ViewTemplateLearningNoteItemBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other template bindings, this root is a
   * RoundLinearLayout. getRoot returns it with that type, so callers can use it as such without a
   * cast.
   */
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final LinearLayout subItemContainer;

  @NonNull
  public final NoteEditText subItemTitle;

  @NonNull
  public final ImageView subItemTitleIcon;

  public ViewTemplateLearningNoteItemBinding(@NonNull RoundLinearLayout rootView,
      @NonNull LinearLayout subItemContainer, @NonNull NoteEditText subItemTitle,
      @NonNull ImageView subItemTitleIcon) {
    this.rootView = rootView;
    this.subItemContainer = subItemContainer;
    this.subItemTitle = subItemTitle;
    this.subItemTitleIcon = subItemTitleIcon;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateLearningNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateLearningNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflated root, not parent, reaches bind. When attachToParent is true,
    // addView then adds the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_template_learning_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateLearningNoteItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // If sub_item_container is present but sub_item_title is not, id is R.id.sub_item_title at the
    // break and the icon lookup never runs.
    missingId: {
      id = R.id.sub_item_container;
      LinearLayout subItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (subItemContainer == null) {
        break missingId;
      }

      id = R.id.sub_item_title;
      NoteEditText subItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (subItemTitle == null) {
        break missingId;
      }

      id = R.id.sub_item_title_icon;
      ImageView subItemTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subItemTitleIcon == null) {
        break missingId;
      }

      // rootView is cast to RoundLinearLayout here, so a root of any other View type throws a
      // ClassCastException after the children were found.
      return new ViewTemplateLearningNoteItemBinding((RoundLinearLayout) rootView, subItemContainer,
          subItemTitle, subItemTitleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
