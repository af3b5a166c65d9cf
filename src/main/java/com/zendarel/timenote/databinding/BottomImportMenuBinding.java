/*
 * Wraps the bottom_import_menu layout so its views can be used as typed fields. Both inflate
 * overloads end in bind, which looks up every required child by id and either builds the binding
 * or throws naming the first id it could not find.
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

/**
 * Holds the root LinearLayout and nine children, all final and assigned once in the constructor.
 */
public final class BottomImportMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout addAttachment;

  @NonNull
  public final LinearLayout addImageButton;

  @NonNull
  public final LinearLayout addVideo;

  @NonNull
  public final TextView importDialogCancel;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final LinearLayout recording;

  @NonNull
  public final LinearLayout takePicture;

  /**
   * Stores the views as given, with no lookup or null check; bind is the path that first confirms
   * each one exists.
   */
  public BottomImportMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addAttachment, @NonNull LinearLayout addImageButton,
      @NonNull LinearLayout addVideo, @NonNull TextView importDialogCancel, @NonNull View line2,
      @NonNull View line3, @NonNull View line4, @NonNull LinearLayout recording,
      @NonNull LinearLayout takePicture) {
    this.rootView = rootView;
    this.addAttachment = addAttachment;
    this.addImageButton = addImageButton;
    this.addVideo = addVideo;
    this.importDialogCancel = importDialogCancel;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.recording = recording;
    this.takePicture = takePicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomImportMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so layout_
    // attributes on the root element stay unapplied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomImportMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root instead of parent; a
    // non-null parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.bottom_import_menu, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomImportMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out past the return. If addAttachment is found but addImageButton is
    // not, id still holds R.id.addImageButton when control reaches the throw.
    missingId: {
      id = R.id.addAttachment;
      LinearLayout addAttachment = ViewBindings.findChildViewById(rootView, id);
      if (addAttachment == null) {
        break missingId;
      }

      id = R.id.addImageButton;
      LinearLayout addImageButton = ViewBindings.findChildViewById(rootView, id);
      if (addImageButton == null) {
        break missingId;
      }

      id = R.id.addVideo;
      LinearLayout addVideo = ViewBindings.findChildViewById(rootView, id);
      if (addVideo == null) {
        break missingId;
      }

      id = R.id.importDialogCancel;
      TextView importDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (importDialogCancel == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.recording;
      LinearLayout recording = ViewBindings.findChildViewById(rootView, id);
      if (recording == null) {
        break missingId;
      }

      id = R.id.takePicture;
      LinearLayout takePicture = ViewBindings.findChildViewById(rootView, id);
      if (takePicture == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; otherwise a ClassCastException
      // follows the nine successful lookups.
      return new BottomImportMenuBinding((LinearLayout) rootView, addAttachment, addImageButton,
          addVideo, importDialogCancel, line2, line3, line4, recording, takePicture);
    }
    // Only the first missing id is reported; getResourceName turns it into a full name of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
