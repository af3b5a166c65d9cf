/*
 * Binds a layout whose root view is itself a NoteEditText title field. Instead of searching for
 * children, bind casts the root and stores it twice. As a result, getRoot() and titleText always
 * return the same object.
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

public final class ViewTemplateReadindNoteTitleBinding implements ViewBinding {
  @NonNull
  public final NoteEditText rootView;

  @NonNull
  public final NoteEditText titleText;

  public ViewTemplateReadindNoteTitleBinding(@NonNull NoteEditText rootView,
      @NonNull NoteEditText titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NoteEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReadindNoteTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReadindNoteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The inflated NoteEditText is attached separately
    // when requested, and it is what bind receives.
    View root = inflater.inflate(R.layout.view_template_readind_note_title, parent, false);
    // Requires a non-null parent when true, since addView is called on it unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReadindNoteTitleBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null argument at runtime, so this check makes a null
    // fail with a named message instead of failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the title text.
    NoteEditText titleText = (NoteEditText) rootView;

    // No lookup can fail here. A root of any other type throws ClassCastException at the cast
    // above, before construction.
    return new ViewTemplateReadindNoteTitleBinding(titleText, titleText);
  }
}
