/*
 * Binds the reading program wish layout: a LinearLayout root holding an icon, add and delete
 * images, a readProgramWish container and a subtitle editor. bind looks the five children up in
 * field order and stops at the first one absent. Otherwise it passes all of them, with the cast
 * root, to the constructor. Both inflate overloads end in bind, so any binding they return has
 * every field set.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateReadingProgramWishBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * No click handling is attached here; callers wire the add and delete images through these
   * fields.
   */
  @NonNull
  public final ImageView programWishAdd;

  @NonNull
  public final ImageView programWishDelete;

  @NonNull
  public final LinearLayout readProgramWish;

  @NonNull
  public final NoteEditText subTitle;

  public ViewTemplateReadingProgramWishBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull ImageView programWishAdd,
      @NonNull ImageView programWishDelete, @NonNull LinearLayout readProgramWish,
      @NonNull NoteEditText subTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.programWishAdd = programWishAdd;
    this.programWishDelete = programWishDelete;
    this.readProgramWish = readProgramWish;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReadingProgramWishBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReadingProgramWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_template_reading_program_wish, parent, false);
    // Attaching happens only after inflation with attach false, so the layout params created from
    // parent are kept when the root is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReadingProgramWishBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.program_wish_add;
      ImageView programWishAdd = ViewBindings.findChildViewById(rootView, id);
      if (programWishAdd == null) {
        break missingId;
      }

      id = R.id.program_wish_delete;
      ImageView programWishDelete = ViewBindings.findChildViewById(rootView, id);
      if (programWishDelete == null) {
        break missingId;
      }

      id = R.id.read_program_wish;
      LinearLayout readProgramWish = ViewBindings.findChildViewById(rootView, id);
      if (readProgramWish == null) {
        break missingId;
      }

      // This subtitle id is also the one the record binding looks up, so each layout resolves it
      // within its own root only.
      id = R.id.sub_title_read_program;
      NoteEditText subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      return new ViewTemplateReadingProgramWishBinding((LinearLayout) rootView, icon,
          programWishAdd, programWishDelete, readProgramWish, subTitle);
    }
    // Reached only through a break. For example, a layout missing program_wish_delete has already
    // passed icon and program_wish_add, and the message names program_wish_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
