/*
 * Holds typed references to the views of the book-name layout: a ConstraintLayout root containing
 * a NoteEditText, two plain bracket views and two ImageViews. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by ID and hands all of them to the
 * constructor, so every instance has all five child references set. The fields are final, so a
 * binding stays tied to the one tree it was built from.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateReadindBooknameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NoteEditText bookName;

  @NonNull
  public final View bracketLeft;

  @NonNull
  public final View bracketRight;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  public ViewTemplateReadindBooknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoteEditText bookName, @NonNull View bracketLeft, @NonNull View bracketRight,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.bracketLeft = bracketLeft;
    this.bracketRight = bracketRight;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReadindBooknameBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching gives a detached view whose layout params are not derived
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReadindBooknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // done separately below, so the returned view is always the layout root and never the parent.
    View root = inflater.inflate(R.layout.view_template_readind_bookname, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReadindBooknameBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first child
    // that was not found. Because the lookups run in this order, only the earliest missing ID is
    // reported when several are absent.
    missingId: {
      id = R.id.book_name;
      // findChildViewById searches beneath the root's children rather than matching the root
      // itself, and returns null when no view has the ID.
      NoteEditText bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.bracket_left;
      View bracketLeft = ViewBindings.findChildViewById(rootView, id);
      if (bracketLeft == null) {
        break missingId;
      }

      id = R.id.bracket_right;
      View bracketRight = ViewBindings.findChildViewById(rootView, id);
      if (bracketRight == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ViewTemplateReadindBooknameBinding((ConstraintLayout) rootView, bookName,
          bracketLeft, bracketRight, leftIcon, rightIcon);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into a
    // "package:type/entry" string so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
