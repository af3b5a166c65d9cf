/*
 * Wraps the root of the note_template_diary layout, which has no child views looked up by id, so
 * the binding holds only its ConstraintLayout root. inflate creates that root and passes it to
 * bind, which checks it for null and casts it.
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

public final class NoteTemplateDiaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public NoteTemplateDiaryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteTemplateDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteTemplateDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.note_template_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteTemplateDiaryBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only test before the cast, and a root that is
    // not a ConstraintLayout throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NoteTemplateDiaryBinding((ConstraintLayout) rootView);
  }
}
