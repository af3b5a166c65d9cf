/*
 * Binds a LinearLayout-rooted layout to its mask view, noteBookList RecyclerView and triangle
 * NoteImageView. Both inflate overloads end in bind, which can also take a root inflated
 * elsewhere. bind finds the three children in order and throws with the resource name of the first
 * missing one, so a returned binding has every field set.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteImageView;

public final class ViewNoteBookListFloatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so any kind of view under the mask id satisfies the lookup.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView noteBookList;

  @NonNull
  public final NoteImageView triangle;

  public ViewNoteBookListFloatBinding(@NonNull LinearLayout rootView, @NonNull View mask,
      @NonNull RecyclerView noteBookList, @NonNull NoteImageView triangle) {
    this.rootView = rootView;
    this.mask = mask;
    this.noteBookList = noteBookList;
    this.triangle = triangle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoteBookListFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoteBookListFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root rather than the parent. A given parent only
    // supplies layout params, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.view_note_book_list_float, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoteBookListFloatBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.note_book_list;
      RecyclerView noteBookList = ViewBindings.findChildViewById(rootView, id);
      if (noteBookList == null) {
        break missingId;
      }

      id = R.id.triangle;
      NoteImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; all three children were found by now.
      return new ViewNoteBookListFloatBinding((LinearLayout) rootView, mask, noteBookList,
          triangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
