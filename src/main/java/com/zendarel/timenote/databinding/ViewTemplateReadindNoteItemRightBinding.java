/*
 * Binds the right-hand reading-note item layout: a ConstraintLayout root holding a LinearLayout
 * container and a NoteEditText subtitle. inflate creates the tree and passes it to bind, which
 * resolves both children by ID before constructing the binding. If either child is missing, bind
 * throws instead. Its IDs match the left-hand item binding, and only the inflated layout resource
 * differs.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateReadindNoteItemRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout itemContainerLayout;

  @NonNull
  public final NoteEditText subTitleText;

  public ViewTemplateReadindNoteItemRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout itemContainerLayout, @NonNull NoteEditText subTitleText) {
    this.rootView = rootView;
    this.itemContainerLayout = itemContainerLayout;
    this.subTitleText = subTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReadindNoteItemRightBinding inflate(@NonNull LayoutInflater inflater) {
    // This returns a binding whose root has no parent. Adding it to a container is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReadindNoteItemRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The separate addView below keeps the returned
    // view as the item root rather than the parent.
    View root = inflater.inflate(R.layout.view_template_readind_note_item_right, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReadindNoteItemRightBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search lets a break report exactly which of the two children was not
    // found. The container is checked first.
    missingId: {
      id = R.id.item_container_layout;
      LinearLayout itemContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemContainerLayout == null) {
        break missingId;
      }

      id = R.id.subTitleText;
      NoteEditText subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ViewTemplateReadindNoteItemRightBinding((ConstraintLayout) rootView,
          itemContainerLayout, subTitleText);
    }
    // getResourceName turns the failing numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
