/*
 * Holds typed references to the seven views of the account item layout so callers skip repeated id
 * lookups. inflate builds the layout and passes its root to bind, and bind can also be called on a
 * root inflated elsewhere; both paths end in the single constructor call that fills every final
 * field. bind searches the six child ids in a fixed order and throws on the first one it cannot
 * find.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateAccountItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout edit1Layout;

  @NonNull
  public final NoteEditText edit2Text;

  @NonNull
  public final NoteEditText edit3Text;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  /**
   * Only stores what it is given, with no lookups or checks, so direct callers must pass views
   * taken from one inflated layout.
   */
  public ViewTemplateAccountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout edit1Layout, @NonNull NoteEditText edit2Text,
      @NonNull NoteEditText edit3Text, @NonNull ImageView editIcon, @NonNull View line,
      @NonNull View line2) {
    this.rootView = rootView;
    this.edit1Layout = edit1Layout;
    this.edit2Text = edit2Text;
    this.edit3Text = edit3Text;
    this.editIcon = editIcon;
    this.line = line;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root receives layout params from it; attaching
    // is left to the addView below, so the inflated root itself comes back either way.
    View root = inflater.inflate(R.layout.view_template_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateAccountItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every null check breaks out of this block past the return, so control lands on the throw
    // with id naming the failed lookup; if edit3 is absent, id is R.id.edit3 and the last three
    // views are never searched.
    missingId: {
      id = R.id.edit1;
      FrameLayout edit1Layout = ViewBindings.findChildViewById(rootView, R.id.edit1);
      if (edit1Layout == null) {
        break missingId;
      }

      id = R.id.edit2;
      NoteEditText edit2Text = ViewBindings.findChildViewById(rootView, R.id.edit2);
      if (edit2Text == null) {
        break missingId;
      }

      id = R.id.edit3;
      NoteEditText edit3Text = ViewBindings.findChildViewById(rootView, R.id.edit3);
      if (edit3Text == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, R.id.edit_icon);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, R.id.line2);
      if (line2 == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ViewTemplateAccountItemBinding((ConstraintLayout) rootView, edit1Layout, edit2Text,
          edit3Text, editIcon, line, line2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
