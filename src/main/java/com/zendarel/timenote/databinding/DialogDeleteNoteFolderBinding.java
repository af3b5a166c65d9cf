/*
 * Binds the delete-folder dialog layout: a LinearLayout root holding one CheckBoxButton and three
 * TextViews. The inflate methods build the tree and pass it to bind, which looks the four children
 * up in a fixed order and either returns a binding holding all of them or throws naming the first
 * id it could not find. The fields are final, so a binding keeps the views it was built with.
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
import com.zendarel.timenote.widget.CheckBoxButton;

public final class DialogDeleteNoteFolderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBoxButton deleteNote;

  @NonNull
  public final TextView inputCancel;

  @NonNull
  public final TextView inputConfirm;

  @NonNull
  public final TextView inputName;

  public DialogDeleteNoteFolderBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxButton deleteNote, @NonNull TextView inputCancel,
      @NonNull TextView inputConfirm, @NonNull TextView inputName) {
    this.rootView = rootView;
    this.deleteNote = deleteNote;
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
  public static DialogDeleteNoteFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached; the caller adds it
    // to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteNoteFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the inflater never attaches, so attaching is
    // left to the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_delete_note_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteNoteFolderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.delete_note;
      // Lookups run in field order and each failure leaves at once, so if delete_note and
      // input_name are both absent, only delete_note is reported.
      CheckBoxButton deleteNote = ViewBindings.findChildViewById(rootView, id);
      if (deleteNote == null) {
        break missingId;
      }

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
      TextView inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new DialogDeleteNoteFolderBinding((LinearLayout) rootView, deleteNote, inputCancel,
          inputConfirm, inputName);
    }
    // id still holds the lookup that failed, so its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
