/*
 * Wraps the dialog_crate_note_long_press layout, whose only bound view is its FrameLayout root.
 * bind therefore looks up no children and just wraps the view it is given.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendarel.timenote.R;

public final class DialogCrateNoteLongPressBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DialogCrateNoteLongPressBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCrateNoteLongPressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCrateNoteLongPressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind returns the inflated root unchanged, attached first if attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_crate_note_long_press, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCrateNoteLongPressBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. The FrameLayout cast
    // that follows throws ClassCastException for any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogCrateNoteLongPressBinding((FrameLayout) rootView);
  }
}
