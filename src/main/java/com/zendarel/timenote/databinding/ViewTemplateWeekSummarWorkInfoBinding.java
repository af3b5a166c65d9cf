/*
 * Gives typed access to the view_template_week_summar_work_info layout, a LinearLayout root with
 * six children. itemEdit1, itemEdit3 and itemEdit5 are TextViews, and itemEdit2, itemEdit4 and
 * itemEdit6 are NoteEditTexts. inflate builds the tree and passes its root to bind, which resolves
 * the children in numeric order and throws a NullPointerException naming the first ID not found.
 * The constructor takes the children positionally in that same order.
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

public final class ViewTemplateWeekSummarWorkInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemEdit1;

  @NonNull
  public final NoteEditText itemEdit2;

  @NonNull
  public final TextView itemEdit3;

  @NonNull
  public final NoteEditText itemEdit4;

  @NonNull
  public final TextView itemEdit5;

  @NonNull
  public final NoteEditText itemEdit6;

  /**
   * Three TextView and three NoteEditText parameters alternate, and a swapped pair of the same
   * type compiles without error. This order must stay in step with the call at the end of bind.
   */
  public ViewTemplateWeekSummarWorkInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemEdit1, @NonNull NoteEditText itemEdit2, @NonNull TextView itemEdit3,
      @NonNull NoteEditText itemEdit4, @NonNull TextView itemEdit5,
      @NonNull NoteEditText itemEdit6) {
    this.rootView = rootView;
    this.itemEdit1 = itemEdit1;
    this.itemEdit2 = itemEdit2;
    this.itemEdit3 = itemEdit3;
    this.itemEdit4 = itemEdit4;
    this.itemEdit5 = itemEdit5;
    this.itemEdit6 = itemEdit6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateWeekSummarWorkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateWeekSummarWorkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; with attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.view_template_week_summar_work_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateWeekSummarWorkInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup is reached only if every earlier one succeeded. With item_edit3 and item_edit5
    // both absent, id still holds item_edit3 at the break, so that ID is the one reported.
    missingId: {
      id = R.id.item_edit1;
      TextView itemEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit1 == null) {
        break missingId;
      }

      id = R.id.item_edit2;
      NoteEditText itemEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit2 == null) {
        break missingId;
      }

      id = R.id.item_edit3;
      TextView itemEdit3 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit3 == null) {
        break missingId;
      }

      id = R.id.item_edit4;
      NoteEditText itemEdit4 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit4 == null) {
        break missingId;
      }

      id = R.id.item_edit5;
      TextView itemEdit5 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit5 == null) {
        break missingId;
      }

      id = R.id.item_edit6;
      NoteEditText itemEdit6 = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit6 == null) {
        break missingId;
      }

      // All six lookups have succeeded here; a root other than LinearLayout fails the cast.
      return new ViewTemplateWeekSummarWorkInfoBinding((LinearLayout) rootView, itemEdit1,
          itemEdit2, itemEdit3, itemEdit4, itemEdit5, itemEdit6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
