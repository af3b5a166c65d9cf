/*
 * Holds direct references to the root and four child views of adapter_note_folder_grid: a
 * current-folder marker, a folder icon, a name and a note count. bind looks up each child by id in
 * a fixed order and throws on the first one missing. The inflate overloads create the layout and
 * hand it to bind.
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

/**
 * A view binding class for the XML resource file adapter_note_folder_grid.xml.
 */
public final class AdapterNoteFolderGridBinding implements ViewBinding {
  /**
   * The root view of the layout, returned by getRoot; bind requires the inflated root to be a
   * ConstraintLayout because it casts to one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView currentSign;

  @NonNull
  public final ImageView folderIcon;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final TextView folderNoteCount;

  public AdapterNoteFolderGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView currentSign, @NonNull ImageView folderIcon, @NonNull TextView folderName,
      @NonNull TextView folderNoteCount) {
    this.rootView = rootView;
    this.currentSign = currentSign;
    this.folderIcon = folderIcon;
    this.folderName = folderName;
    this.folderNoteCount = folderNoteCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteFolderGridBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break out of this block leaves the id of the
    // first view not found.
    missingId: {
      id = R.id.current_sign;
      ImageView currentSign = ViewBindings.findChildViewById(rootView, id);
      if (currentSign == null) {
        break missingId;
      }

      id = R.id.folder_icon;
      ImageView folderIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderIcon == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.folder_note_count;
      TextView folderNoteCount = ViewBindings.findChildViewById(rootView, id);
      if (folderNoteCount == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new AdapterNoteFolderGridBinding((ConstraintLayout) rootView, currentSign, folderIcon,
          folderName, folderNoteCount);
    }
    // Turns the failing id into its resource name for the message, such as the folder_note_count
    // entry if only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AdapterNoteFolderGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteFolderGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added to parent afterwards, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_note_folder_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
