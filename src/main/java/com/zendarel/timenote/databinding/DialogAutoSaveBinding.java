/*
 * Gives typed access to the dialog_auto_save layout, whose ConstraintLayout root holds an OK
 * TextView, two more TextViews and one ImageView. inflate creates the hierarchy. bind resolves the
 * four children by ID and throws if any is missing, so an instance it returns has every field set.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogAutoSaveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView autoSaveText;

  @NonNull
  public final TextView noteName;

  @NonNull
  public final ImageView image;

  /**
   * The constructor does no lookups. Its arguments must already be the views from this layout, as
   * bind supplies them.
   */
  public DialogAutoSaveBinding(@NonNull ConstraintLayout rootView, @NonNull TextView okButton,
      @NonNull TextView autoSaveText, @NonNull TextView noteName, @NonNull ImageView image) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.autoSaveText = autoSaveText;
    this.noteName = noteName;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_auto_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoSaveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order auto_save_ok, auto_save_tulte, editNoteName, iamge1. The first
      // one that is absent stops the search and becomes the ID reported in the exception.
      id = R.id.auto_save_ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.auto_save_tulte;
      TextView autoSaveText = ViewBindings.findChildViewById(rootView, id);
      if (autoSaveText == null) {
        break missingId;
      }

      id = R.id.editNoteName;
      TextView noteName = ViewBindings.findChildViewById(rootView, id);
      if (noteName == null) {
        break missingId;
      }

      id = R.id.iamge1;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, matching the return type of getRoot; any other root
      // type throws ClassCastException.
      return new DialogAutoSaveBinding((ConstraintLayout) rootView, okButton, autoSaveText, noteName,
          image);
    }
    // Example: if iamge1 is missing but the other three views are present, the three earlier
    // lookups succeed, id is left as R.id.iamge1, and the thrown message ends with its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
