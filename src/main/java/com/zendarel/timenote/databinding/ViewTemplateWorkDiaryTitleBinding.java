/*
 * Binds a layout whose root is itself a NoteEditText, exposed both as rootView and as titleEdit.
 * inflate builds the view and passes it to bind. bind only checks for null and casts, since there
 * are no child lookups.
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

public final class ViewTemplateWorkDiaryTitleBinding implements ViewBinding {
  @NonNull
  public final NoteEditText rootView;

  @NonNull
  public final NoteEditText titleEdit;

  public ViewTemplateWorkDiaryTitleBinding(@NonNull NoteEditText rootView,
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
  public static ViewTemplateWorkDiaryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateWorkDiaryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the NoteEditText root. Attachment
    // is done separately by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_template_work_diary_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateWorkDiaryTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and titleEdit end up as the same object. The cast throws ClassCastException if the
    // root is not a NoteEditText.
    NoteEditText titleEdit = (NoteEditText) rootView;

    return new ViewTemplateWorkDiaryTitleBinding((NoteEditText) rootView, titleEdit);
  }
}
