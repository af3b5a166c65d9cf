/*
 * Holds the views of dialog_create_note_folder: the root LinearLayout, cancel and confirm text
 * views and a name entry field. Both inflate overloads end in bind, which fetches input_cancel,
 * input_confirm and input_name in that order. It constructs the holder only if all three exist;
 * otherwise it throws a NullPointerException carrying the missing ID's resource name.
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

public final class DialogCreateNoteFolderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView inputCancel;

  @NonNull
  public final TextView inputConfirm;

  @NonNull
  public final EditText inputName;

  public DialogCreateNoteFolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView inputCancel, @NonNull TextView inputConfirm, @NonNull EditText inputName) {
    this.rootView = rootView;
    this.inputCancel = inputCancel;
    this.inputConfirm = inputConfirm;
    this.inputName = inputName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateNoteFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateNoteFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_create_note_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateNoteFolderBinding bind(@NonNull View rootView) {
    int id;
    // For example, if input_cancel and input_confirm are found but input_name is not, the break
    // leaves id equal to R.id.input_name, and the message ends with that name.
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

      id = R.id.input_name;
      EditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      // The cast succeeds only when the inflated root is a LinearLayout. Otherwise it throws
      // ClassCastException rather than the missing-ID error.
      return new DialogCreateNoteFolderBinding((LinearLayout) rootView, inputCancel, inputConfirm,
          inputName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
