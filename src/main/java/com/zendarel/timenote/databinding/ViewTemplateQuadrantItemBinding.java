/*
 * Wraps the quadrant item row layout: a LinearLayout root holding a NoteEditText and a TextView
 * for the item's list number. Either inflate overload inflates the row and hands it to bind. bind
 * looks up item_edit and then item_list_num, and throws a NullPointerException naming the first ID
 * it does not find. The constructor stores the three views once in final fields.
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

public final class ViewTemplateQuadrantItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteEditText itemEdit;

  @NonNull
  public final TextView itemListNum;

  public ViewTemplateQuadrantItemBinding(@NonNull LinearLayout rootView,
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
  public static ViewTemplateQuadrantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateQuadrantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, with attach false; addView attaches the root when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_template_quadrant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateQuadrantItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_edit;
      // The found view is cast to NoteEditText on assignment, so a view of another class under
      // this ID fails with ClassCastException.
      NoteEditText itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.item_list_num;
      TextView itemListNum = ViewBindings.findChildViewById(rootView, id);
      if (itemListNum == null) {
        break missingId;
      }

      return new ViewTemplateQuadrantItemBinding((LinearLayout) rootView, itemEdit, itemListNum);
    }
    // id still holds the failed ID; getResourceName gives its "package:id/name" form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
