/*
 * Wraps the views of R.layout.fragment_setting in an object whose final fields hold its root
 * ConstraintLayout, three LinearLayouts, a TextView and a Toolbar. inflate builds the tree and
 * passes it to bind. bind looks up the five children by ID in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so the layout's top view
   * must be of that class.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonSound;

  @NonNull
  public final LinearLayout darkMode;

  @NonNull
  public final LinearLayout editSelectionLocation;

  @NonNull
  public final TextView openFileName;

  @NonNull
  public final Toolbar toolbar;

  public FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonSound, @NonNull LinearLayout darkMode,
      @NonNull LinearLayout editSelectionLocation, @NonNull TextView openFileName,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonSound = buttonSound;
    this.darkMode = darkMode;
    this.editSelectionLocation = editSelectionLocation;
    this.openFileName = openFileName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below, not by the inflater, so a non-null parent only
    // contributes layout parameters; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so after a break it identifies the missing view for the error
    // message.
    int id;
    // Lookups run in field order and the first null breaks out; for example, a layout lacking
    // dark_mode fails there, and edit_selection_location, openFileName and toolbar are never
    // searched.
    missingId: {
      id = R.id.button_sound;
      LinearLayout buttonSound = ViewBindings.findChildViewById(rootView, id);
      if (buttonSound == null) {
        break missingId;
      }

      id = R.id.dark_mode;
      LinearLayout darkMode = ViewBindings.findChildViewById(rootView, id);
      if (darkMode == null) {
        break missingId;
      }

      id = R.id.edit_selection_location;
      LinearLayout editSelectionLocation = ViewBindings.findChildViewById(rootView, id);
      if (editSelectionLocation == null) {
        break missingId;
      }

      id = R.id.openFileName;
      TextView openFileName = ViewBindings.findChildViewById(rootView, id);
      if (openFileName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSettingBinding((ConstraintLayout) rootView, buttonSound, darkMode,
          editSelectionLocation, openFileName, toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, one ending in
    // id/dark_mode in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
