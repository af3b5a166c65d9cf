/*
 * Binds a layout whose root is itself a NoteImageView, with no child views to look up.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteImageView;

public final class ItemNotebookCoverBinding implements ViewBinding {
  @NonNull
  public final NoteImageView rootView;

  public ItemNotebookCoverBinding(@NonNull NoteImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NoteImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotebookCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotebookCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is the NoteImageView itself. Attaching is done by hand, so a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_notebook_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotebookCoverBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemNotebookCoverBinding((NoteImageView) rootView);
  }
}
