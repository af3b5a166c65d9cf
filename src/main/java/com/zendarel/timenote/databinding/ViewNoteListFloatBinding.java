/*
 * Gives typed access to a layout rooted in a LinearLayout that holds a title TextView, a plain
 * View under the id mask, a RecyclerView and a NoteImageView. inflate builds the layout detached
 * and may add it to a parent, then hands the new root to bind. bind resolves the four ids in order
 * and either builds the holder or throws with the resource name of the first id it did not find.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteImageView;

public final class ViewNoteListFloatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView listTitle;

  /**
   * Typed as plain View, so a view of any class under the id mask satisfies bind.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView noteBookList;

  @NonNull
  public final NoteImageView triangle;

  public ViewNoteListFloatBinding(@NonNull LinearLayout rootView, @NonNull TextView listTitle,
      @NonNull View mask, @NonNull RecyclerView noteBookList, @NonNull NoteImageView triangle) {
    this.rootView = rootView;
    this.listTitle = listTitle;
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
  public static ViewNoteListFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoteListFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens below through addView, and only when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_note_list_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoteListFloatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_title;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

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

      // Reached only when all four lookups succeeded; the LinearLayout cast throws
      // ClassCastException if the layout's root is another type.
      return new ViewNoteListFloatBinding((LinearLayout) rootView, listTitle, mask, noteBookList,
          triangle);
    }
    // id still holds the lookup that failed, for example R.id.note_book_list when the RecyclerView
    // is absent, and is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
