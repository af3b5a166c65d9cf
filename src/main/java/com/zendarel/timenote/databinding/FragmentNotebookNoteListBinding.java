/*
 * Exposes the root ConstraintLayout of the fragment_notebook_note_list layout through the
 * ViewBinding interface. The inflate overloads build the view tree and pass it to bind, which does
 * no child lookups because this layout binds no child views by id.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zendarel.timenote.R;

public final class FragmentNotebookNoteListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FragmentNotebookNoteListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotebookNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotebookNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can take layout params from it without
    // attaching; attachToParent true therefore needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_notebook_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotebookNoteListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with a ClassCastException.
    return new FragmentNotebookNoteListBinding((ConstraintLayout) rootView);
  }
}
