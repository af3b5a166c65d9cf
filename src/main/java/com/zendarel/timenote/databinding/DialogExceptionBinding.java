/*
 * Binds the exception dialog layout: a LinearLayout root with four TextViews. Either inflate
 * method builds the tree and passes it to bind, which finds btn_cancel, fixBug, message and title
 * by id in that order. The layout field is not looked up at all: bind sets it to the root, so
 * layout and rootView are the same object.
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

import com.zendarel.timenote.R;

public final class DialogExceptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView fixBug;

  @NonNull
  public final TextView message;

  /**
   * Same object as rootView; bind fills it from the root rather than by id, so it can never be the
   * view reported missing.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView title;

  public DialogExceptionBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView fixBug, @NonNull TextView message, @NonNull LinearLayout layout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.fixBug = fixBug;
    this.message = message;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExceptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.fixBug;
      TextView fixBug = ViewBindings.findChildViewById(rootView, id);
      if (fixBug == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Cast here rather than found by id; a root of another type throws ClassCastException at
      // this step, before title is checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogExceptionBinding((LinearLayout) rootView, btnCancel, fixBug, message,
          layout, title);
    }
    // id still names the lookup that failed, so the message carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
