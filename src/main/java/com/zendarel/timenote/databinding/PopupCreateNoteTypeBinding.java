/*
 * Gives typed access to six views of the popup_create_note_type layout, whose root is a
 * LinearLayout. inflate inflates the layout and passes the root to bind, which checks six ids in a
 * fixed order and builds the instance only when all of them are found. Callers can also bind a
 * root that is already inflated. A missing id ends in a NullPointerException that names it.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class PopupCreateNoteTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout addFile;

  @NonNull
  public final LinearLayout createMarkdownNote;

  @NonNull
  public final LinearLayout createOrdinaryNote;

  /**
   * Typed as a plain View, so any view class under create_ordinary_note_divider is accepted; every
   * other field here is a LinearLayout.
   */
  @NonNull
  public final View createOrdinaryNoteDivider;

  @NonNull
  public final LinearLayout selectAudioFile;

  @NonNull
  public final LinearLayout uploadPhoto;

  /**
   * Five of the parameters share the LinearLayout type and are matched only by position, so
   * swapping two of them still compiles but binds the wrong views.
   */
  public PopupCreateNoteTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addFile, @NonNull LinearLayout createMarkdownNote,
      @NonNull LinearLayout createOrdinaryNote, @NonNull View createOrdinaryNoteDivider,
      @NonNull LinearLayout selectAudioFile, @NonNull LinearLayout uploadPhoto) {
    this.rootView = rootView;
    this.addFile = addFile;
    this.createMarkdownNote = createMarkdownNote;
    this.createOrdinaryNote = createOrdinaryNote;
    this.createOrdinaryNoteDivider = createOrdinaryNoteDivider;
    this.selectAudioFile = selectAudioFile;
    this.uploadPhoto = uploadPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCreateNoteTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCreateNoteTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply the root's layout params; the root
    // is added separately only when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_create_note_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCreateNoteTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before every lookup so that a break leaves it holding the failing id. With
      // several ids missing, the earliest one in this order is the one reported.
      id = R.id.add_file;
      LinearLayout addFile = ViewBindings.findChildViewById(rootView, id);
      if (addFile == null) {
        break missingId;
      }

      id = R.id.create_markdown_note;
      LinearLayout createMarkdownNote = ViewBindings.findChildViewById(rootView, id);
      if (createMarkdownNote == null) {
        break missingId;
      }

      id = R.id.create_ordinary_note;
      LinearLayout createOrdinaryNote = ViewBindings.findChildViewById(rootView, id);
      if (createOrdinaryNote == null) {
        break missingId;
      }

      id = R.id.create_ordinary_note_divider;
      View createOrdinaryNoteDivider = ViewBindings.findChildViewById(rootView, id);
      if (createOrdinaryNoteDivider == null) {
        break missingId;
      }

      id = R.id.select_audio_file;
      LinearLayout selectAudioFile = ViewBindings.findChildViewById(rootView, id);
      if (selectAudioFile == null) {
        break missingId;
      }

      id = R.id.upload_photo;
      LinearLayout uploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhoto == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new PopupCreateNoteTypeBinding((LinearLayout) rootView, addFile, createMarkdownNote,
          createOrdinaryNote, createOrdinaryNoteDivider, selectAudioFile, uploadPhoto);
    }
    // The numeric id becomes a package:type/name string, so the message shows which required view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
