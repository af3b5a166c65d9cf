/*
 * Binds a layout with a LinearLayout root and two required children looked up by id: a TextView
 * and a NoteEditText. inflate creates the view tree and passes it to bind. bind either returns a
 * binding with every field set or throws a NullPointerException naming the first child it could
 * not find.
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

public final class ViewTemplateWorkDiaryInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView item_edit1;

  @NonNull
  public final NoteEditText item_edit2;

  public ViewTemplateWorkDiaryInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView item_edit1, @NonNull NoteEditText item_edit2) {
    this.rootView = rootView;
    this.item_edit1 = item_edit1;
    this.item_edit2 = item_edit2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateWorkDiaryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateWorkDiaryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // while still returning the inflated root. addView then attaches it, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_template_work_diary_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateWorkDiaryInfoBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so the code after the labeled block can name the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.item_edit1;
      TextView item_edit1 = ViewBindings.findChildViewById(rootView, id);
      if (item_edit1 == null) {
        break missingId;
      }

      id = R.id.item_edit2;
      NoteEditText item_edit2 = ViewBindings.findChildViewById(rootView, id);
      if (item_edit2 == null) {
        break missingId;
      }

      return new ViewTemplateWorkDiaryInfoBinding((LinearLayout) rootView, item_edit1, item_edit2);
    }
    // Reached only through a break. For example, if item_edit1 is found but item_edit2 is not, id
    // still holds R.id.item_edit2, and the message names that resource through getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
