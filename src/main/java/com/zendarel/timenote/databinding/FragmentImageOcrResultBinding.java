/*
 * Gives typed access to the five child views of the fragment_image_ocr_result layout and to its
 * ConstraintLayout root. inflate always inflates without attaching, optionally adds the root to
 * the given parent, and then calls bind. bind searches the children by id in alphabetical order of
 * their names. It builds the binding only if all of them are present and throws naming the first
 * id that is absent.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class FragmentImageOcrResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView generateNote;

  @NonNull
  public final Toolbar imageOcrResultToolbar;

  /**
   * An EditText, so the text it shows can be edited; any view under ocr_text that is not an
   * EditText fails the cast in bind.
   */
  @NonNull
  public final EditText ocrText;

  /**
   * Filled from the id openFileName, which FragmentImageBrowserBinding also looks up.
   */
  @NonNull
  public final TextView openFileName;

  public FragmentImageOcrResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView copyText, @NonNull TextView generateNote,
      @NonNull Toolbar imageOcrResultToolbar, @NonNull EditText ocrText,
      @NonNull TextView openFileName) {
    this.rootView = rootView;
    this.copyText = copyText;
    this.generateNote = generateNote;
    this.imageOcrResultToolbar = imageOcrResultToolbar;
    this.ocrText = ocrText;
    this.openFileName = openFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageOcrResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's XML layout params are dropped until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageOcrResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root for bind; attaching is done by
    // the next step, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_image_ocr_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageOcrResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Example: if only ocr_text is missing, copy_text, generate_note and imageOcrResultToolbar are
    // found first, id then becomes ocr_text, and the exception message names ocr_text.
    missingId: {
      id = R.id.copy_text;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.generate_note;
      TextView generateNote = ViewBindings.findChildViewById(rootView, id);
      if (generateNote == null) {
        break missingId;
      }

      id = R.id.imageOcrResultToolbar;
      Toolbar imageOcrResultToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageOcrResultToolbar == null) {
        break missingId;
      }

      id = R.id.ocr_text;
      EditText ocrText = ViewBindings.findChildViewById(rootView, id);
      if (ocrText == null) {
        break missingId;
      }

      id = R.id.openFileName;
      TextView openFileName = ViewBindings.findChildViewById(rootView, id);
      if (openFileName == null) {
        break missingId;
      }

      return new FragmentImageOcrResultBinding((ConstraintLayout) rootView, copyText, generateNote,
          imageOcrResultToolbar, ocrText, openFileName);
    }
    // getResourceName gives the id's package:type/name text, so the message names the missing view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
