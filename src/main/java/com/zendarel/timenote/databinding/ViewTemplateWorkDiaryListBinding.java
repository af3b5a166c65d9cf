/*
 * Binds a LinearLayout-rooted layout with two required children found by id: a NoteEditText and a
 * TextView. inflate creates the tree and defers to bind. bind checks the ids in order and throws a
 * NullPointerException naming the first one absent, or builds the binding once both are found.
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

public final class ViewTemplateWorkDiaryListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteEditText item_edit;

  @NonNull
  public final TextView item_list_num;

  public ViewTemplateWorkDiaryListBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText item_edit, @NonNull TextView item_list_num) {
    this.rootView = rootView;
    this.item_edit = item_edit;
    this.item_list_num = item_list_num;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateWorkDiaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateWorkDiaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, not parent. A true
    // attachToParent then calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_template_work_diary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateWorkDiaryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // item_edit is checked before item_list_num, so when both are absent only item_edit appears
      // in the error message.
      id = R.id.item_edit;
      NoteEditText item_edit = ViewBindings.findChildViewById(rootView, id);
      if (item_edit == null) {
        break missingId;
      }

      id = R.id.item_list_num;
      TextView item_list_num = ViewBindings.findChildViewById(rootView, id);
      if (item_list_num == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewTemplateWorkDiaryListBinding((LinearLayout) rootView, item_edit, item_list_num
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
