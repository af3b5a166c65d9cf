/*
 * Binds the dialog_todo_longpress layout, whose root is a QMUILinearLayout from the QMUI library,
 * to a cancel text view and a delete row. Callers get an instance from inflate, which builds the
 * tree and forwards to bind, or from bind on an existing root. bind throws a NullPointerException
 * naming the first of cancel or delete_note that it cannot find.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zendarel.timenote.R;

public final class DialogTodoLongpressBinding implements ViewBinding {
  /**
   * Typed as QMUILinearLayout, so getRoot gives callers that class without a cast of their own.
   */
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final TextView cancelText;

  /**
   * A LinearLayout found by R.id.delete_note, not a text view like cancelText.
   */
  @NonNull
  public final LinearLayout deleteNoteLayout;

  public DialogTodoLongpressBinding(@NonNull QMUILinearLayout rootView,
      @NonNull TextView cancelText, @NonNull LinearLayout deleteNoteLayout) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.deleteNoteLayout = deleteNoteLayout;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTodoLongpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTodoLongpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the root, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_todo_longpress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTodoLongpressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.delete_note;
      LinearLayout deleteNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteNoteLayout == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // QMUILinearLayout.
      return new DialogTodoLongpressBinding((QMUILinearLayout) rootView, cancelText,
          deleteNoteLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
