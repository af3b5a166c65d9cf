/*
 * Binds the dialog_create_hyperlink layout to typed fields for its root, two text views and two
 * edit fields. inflate builds the tree detached and hands it to bind. bind checks input_cancel,
 * input_confirm, input_link and input_title in that order and throws before construction if any is
 * absent, so every field of a returned holder is set.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogCreateHyperlinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView inputCancel;

  @NonNull
  public final TextView inputConfirm;

  @NonNull
  public final EditText inputLink;

  @NonNull
  public final EditText inputTitle;

  /**
   * Stores the views as given and does no lookup, so callers using it directly must supply
   * non-null views themselves.
   */
  public DialogCreateHyperlinkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView inputCancel, @NonNull TextView inputConfirm, @NonNull EditText inputLink,
      @NonNull EditText inputTitle) {
    this.rootView = rootView;
    this.inputCancel = inputCancel;
    this.inputConfirm = inputConfirm;
    this.inputLink = inputLink;
    this.inputTitle = inputTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateHyperlinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateHyperlinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches only on request. Passing attachToParent as true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_create_hyperlink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateHyperlinkBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's ID, which skips
    // the constructor.
    missingId: {
      id = R.id.input_cancel;
      TextView inputCancel = ViewBindings.findChildViewById(rootView, id);
      if (inputCancel == null) {
        break missingId;
      }

      id = R.id.input_confirm;
      TextView inputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirm == null) {
        break missingId;
      }

      id = R.id.input_link;
      EditText inputLink = ViewBindings.findChildViewById(rootView, id);
      if (inputLink == null) {
        break missingId;
      }

      id = R.id.input_title;
      EditText inputTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      return new DialogCreateHyperlinkBinding((LinearLayout) rootView, inputCancel, inputConfirm,
          inputLink, inputTitle);
    }
    // The numeric ID is turned into its full resource name, so the error tells which view is
    // missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
