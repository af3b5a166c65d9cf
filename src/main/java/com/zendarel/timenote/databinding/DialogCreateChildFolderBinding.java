/*
 * Wraps the dialog_create_child_folder layout in a holder of typed, non-null view references.
 * Callers either call inflate, which builds the view tree and passes its root to bind, or call
 * bind on a tree they already have. bind resolves the five children one by one and constructs the
 * holder only after all of them are found, so a returned instance holds no null view.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogCreateChildFolderBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the given root to LinearLayout, so the
   * layout's root must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout colorContainer;

  @NonNull
  public final ImageView complete;

  @NonNull
  public final EditText editName;

  @NonNull
  public final TextView title;

  public DialogCreateChildFolderBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout colorContainer, @NonNull ImageView complete, @NonNull EditText editName,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.colorContainer = colorContainer;
    this.complete = complete;
    this.editName = editName;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateChildFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateChildFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching is left
    // to addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_create_child_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateChildFolderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break leaves it at the first missing one. For
    // example, if close is found but color_container is not, the message names color_container.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.color_container;
      LinearLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.complete;
      ImageView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogCreateChildFolderBinding((LinearLayout) rootView, close, colorContainer,
          complete, editName, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
