/*
 * Binds the left-hand reading-note item layout: a ConstraintLayout root holding a LinearLayout
 * container and a NoteEditText subtitle. inflate builds the tree and passes it to bind, which
 * finds both children by ID and constructs the binding. If a child is absent, bind throws instead.
 * It looks up the same two IDs as the right-hand item binding and differs from it only in the
 * layout resource it inflates.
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

public final class ViewTemplateReadindNoteItemLeftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout itemContainerLayout;

  @NonNull
  public final NoteEditText subTitleText;

  public ViewTemplateReadindNoteItemLeftBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewTemplateReadindNoteItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReadindNoteItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params. Attaching happens on the next lines,
    // so the returned view is the item root itself.
    View root = inflater.inflate(R.layout.view_template_readind_note_item_left, parent, false);
    // A true flag with a null parent fails at addView, so callers must pass a parent whenever they
    // ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReadindNoteItemLeftBinding bind(@NonNull View rootView) {
    int id;
    // The container is looked up before the subtitle. If both are missing, the message names
    // item_container_layout.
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

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ViewTemplateReadindNoteItemLeftBinding((ConstraintLayout) rootView,
          itemContainerLayout, subTitleText);
    }
    // Only a failed lookup reaches here. The resource name of the last ID tried becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
