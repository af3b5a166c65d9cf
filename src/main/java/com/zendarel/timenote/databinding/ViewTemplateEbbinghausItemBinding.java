/*
 * Holds typed references to the views of the view_template_ebbinghaus_item layout, a
 * ConstraintLayout with one TextView, two NoteEditText views and four plain View children. inflate
 * builds the layout and hands its root to bind. bind resolves all seven children by id in order
 * and throws on the first one missing; otherwise it constructs the binding with fixed final
 * fields.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateEbbinghausItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView item1;

  @NonNull
  public final NoteEditText item2;

  @NonNull
  public final NoteEditText item3;

  /**
   * line, line1 and line2 are typed only as View, so bind accepts any view class under those ids.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View meaningBlock;

  /**
   * Parameters are stored in the same order bind passes them; swapping two arguments of the same
   * type, such as line1 and line2, would compile but bind the wrong views.
   */
  public ViewTemplateEbbinghausItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView item1, @NonNull NoteEditText item2, @NonNull NoteEditText item3,
      @NonNull View line, @NonNull View line1, @NonNull View line2, @NonNull View meaningBlock) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.meaningBlock = meaningBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateEbbinghausItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateEbbinghausItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, comes back for bind.
    View root = inflater.inflate(R.layout.view_template_ebbinghaus_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateEbbinghausItemBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view the break leaves id at that view's id, so for a layout lacking only line1
    // the message names line1.
    missingId: {
      id = R.id.item1;
      TextView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      NoteEditText item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      NoteEditText item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.meaning_block;
      View meaningBlock = ViewBindings.findChildViewById(rootView, id);
      if (meaningBlock == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast to ConstraintLayout can still
      // fail for another root type.
      return new ViewTemplateEbbinghausItemBinding((ConstraintLayout) rootView, item1, item2, item3,
          line, line1, line2, meaningBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
