/*
 * Binds the reading-item layout: a LinearLayout root holding a TextView for the item number and a
 * NoteEditText for the item text. inflate creates the tree and passes it to bind, which finds both
 * children by ID and constructs the binding. If either child is missing, bind throws instead. Each
 * returned binding therefore has both references set.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateReadingItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteEditText itemEdit;

  @NonNull
  public final TextView itemListNum;

  public ViewTemplateReadingItemBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText itemEdit, @NonNull TextView itemListNum) {
    this.rootView = rootView;
    this.itemEdit = itemEdit;
    this.itemListNum = itemListNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is done separately below, keeping the
    // returned view as the item root.
    View root = inflater.inflate(R.layout.view_template_reading_item, parent, false);
    // Requires a non-null parent whenever attaching is requested, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReadingItemBinding bind(@NonNull View rootView) {
    int id;
    // item_edit is checked before item_list_num. The value left in id after a break decides which
    // ID the error message names.
    missingId: {
      id = R.id.item_edit;
      NoteEditText itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.item_list_num;
      TextView itemListNum = ViewBindings.findChildViewById(rootView, id);
      if (itemListNum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ViewTemplateReadingItemBinding((LinearLayout) rootView, itemEdit, itemListNum);
    }
    // Only a break reaches here. getResourceName converts the failed ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
