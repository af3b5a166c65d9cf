/*
 * Wraps a layout whose root is a ConstraintLayout and exposes only that root, with no child
 * lookups. inflate creates the layout detached and may add it to a parent, while bind checks for
 * null and casts.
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

public final class ViewNoteRecordeAttaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewNoteRecordeAttaBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoteRecordeAttaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoteRecordeAttaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_note_recorde_atta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoteRecordeAttaBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, this null check is the only validation besides the
    // ConstraintLayout cast, which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewNoteRecordeAttaBinding((ConstraintLayout) rootView);
  }
}
