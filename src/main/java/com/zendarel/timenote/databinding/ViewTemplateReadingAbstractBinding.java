/*
 * Binds the reading-abstract layout: a LinearLayout root holding a TextView heading and a
 * NoteEditText entry field. inflate builds the tree and passes it to bind, which locates both
 * children by ID and constructs the binding. If either child is missing, bind throws. Every
 * binding it returns therefore has both references set.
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

public final class ViewTemplateReadingAbstractBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteEditText itemEdit;

  @NonNull
  public final TextView itemHead;

  public ViewTemplateReadingAbstractBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText itemEdit, @NonNull TextView itemHead) {
    this.rootView = rootView;
    this.itemEdit = itemEdit;
    this.itemHead = itemHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReadingAbstractBinding inflate(@NonNull LayoutInflater inflater) {
    // This gives a detached root. A caller that needs it on screen must add getRoot() to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReadingAbstractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params, so the view returned here is the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.view_template_reading_abstract, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReadingAbstractBinding bind(@NonNull View rootView) {
    int id;
    // The entry field is searched first, so when both children are missing the error names
    // item_edit.
    missingId: {
      id = R.id.item_edit;
      NoteEditText itemEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemEdit == null) {
        break missingId;
      }

      id = R.id.item_head;
      TextView itemHead = ViewBindings.findChildViewById(rootView, id);
      if (itemHead == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ViewTemplateReadingAbstractBinding((LinearLayout) rootView, itemEdit, itemHead);
    }
    // Reached only after a failed lookup. The resource name of that ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
