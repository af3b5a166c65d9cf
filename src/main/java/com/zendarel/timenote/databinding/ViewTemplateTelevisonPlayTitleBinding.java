/*
 * Binds the view_template_televison_play_title layout, whose root is itself a NoteEditText, so
 * rootView and titleEdit refer to the same object. bind does no child lookup; it only checks and
 * casts the root it receives.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateTelevisonPlayTitleBinding implements ViewBinding {
  @NonNull
  public final NoteEditText rootView;

  @NonNull
  public final NoteEditText titleEdit;

  public ViewTemplateTelevisonPlayTitleBinding(@NonNull NoteEditText rootView,
      @NonNull NoteEditText titleEdit) {
    this.rootView = rootView;
    this.titleEdit = titleEdit;
  }

  @Override
  @NonNull
  public NoteEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateTelevisonPlayTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateTelevisonPlayTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_template_televison_play_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateTelevisonPlayTitleBinding bind(@NonNull View rootView) {
    // Explicit check despite the @NonNull annotation, so a null argument fails here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException if the layout root is not a NoteEditText. The same object
    // is cast again for rootView.
    NoteEditText titleEdit = (NoteEditText) rootView;

    return new ViewTemplateTelevisonPlayTitleBinding((NoteEditText) rootView, titleEdit);
  }
}
