/*
 * Holds typed references for the fragment_create_new_notebook layout: two EditTexts, a
 * FrameLayout, an ImageView, a NoteImageView, a RoundTextView, a Toolbar and a TextView. inflate
 * creates the views and bind resolves them, stopping at the first id it cannot find and throwing
 * with that id's name. The ConstraintLayout root is kept in rootView and returned by getRoot.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteImageView;

import net.csdn.roundview.RoundTextView;

public final class FragmentCreateNewNotebookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A view class from an outside library; the lookup for btn_action only yields it if the view
   * under that id is of that type.
   */
  @NonNull
  public final RoundTextView btnAction;

  @NonNull
  public final ImageView coverAddIcon;

  /**
   * Typed as the app's own NoteImageView, so a plain ImageView under cover_image would not satisfy
   * bind.
   */
  @NonNull
  public final NoteImageView coverImage;

  @NonNull
  public final FrameLayout coverPicker;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPageTitle;

  public FragmentCreateNewNotebookBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView btnAction, @NonNull ImageView coverAddIcon,
      @NonNull NoteImageView coverImage, @NonNull FrameLayout coverPicker,
      @NonNull EditText etDescription, @NonNull EditText etName, @NonNull Toolbar toolbar,
      @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.coverAddIcon = coverAddIcon;
    this.coverImage = coverImage;
    this.coverPicker = coverPicker;
    this.etDescription = etDescription;
    this.etName = etName;
    this.toolbar = toolbar;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateNewNotebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateNewNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used for layout params only. Attaching is a separate addView call
    // that needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_new_notebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateNewNotebookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in field order, each setting id before it searches. If et_name is missing,
    // the first five pass and the break carries et_name out to the error code below.
    missingId: {
      id = R.id.btn_action;
      RoundTextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.cover_add_icon;
      ImageView coverAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (coverAddIcon == null) {
        break missingId;
      }

      id = R.id.cover_image;
      NoteImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.cover_picker;
      FrameLayout coverPicker = ViewBindings.findChildViewById(rootView, id);
      if (coverPicker == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      // All eight views were found to get here; the ConstraintLayout cast still throws if the root
      // has another type.
      return new FragmentCreateNewNotebookBinding((ConstraintLayout) rootView, btnAction,
          coverAddIcon, coverImage, coverPicker, etDescription, etName, toolbar, tvPageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, with the readable id name appended to the
    // fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
