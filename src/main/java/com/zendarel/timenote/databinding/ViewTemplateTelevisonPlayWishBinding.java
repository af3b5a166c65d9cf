/*
 * Holds direct references to the root LinearLayout of the view_template_televison_play_wish
 * layout, two ImageView descendants, the readProgramWish LinearLayout and the subTitleReadProgram
 * NoteEditText. Both inflate overloads create the tree and pass it to bind. bind resolves those
 * four ids in order and throws at the first absent one, so the instances it returns carry no null
 * fields.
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

public final class ViewTemplateTelevisonPlayWishBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView programWishAdd;

  @NonNull
  public final ImageView programWishDelete;

  @NonNull
  public final LinearLayout readProgramWish;

  @NonNull
  public final NoteEditText subTitleReadProgram;

  /**
   * Stores references only. Validation belongs to bind, so direct construction must pass real
   * views.
   */
  public ViewTemplateTelevisonPlayWishBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView programWishAdd, @NonNull ImageView programWishDelete,
      @NonNull LinearLayout readProgramWish, @NonNull NoteEditText subTitleReadProgram) {
    this.rootView = rootView;
    this.programWishAdd = programWishAdd;
    this.programWishDelete = programWishDelete;
    this.readProgramWish = readProgramWish;
    this.subTitleReadProgram = subTitleReadProgram;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateTelevisonPlayWishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateTelevisonPlayWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout parameters but not attached, so the returned root is
    // the layout's own LinearLayout; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_template_televison_play_wish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateTelevisonPlayWishBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Example: with program_wish_add found and program_wish_delete missing, the second check
    // breaks with id set to program_wish_delete. read_program_wish and sub_title_read_program are
    // then never searched.
    missingId: {
      id = R.id.program_wish_add;
      // The generic result is cast on assignment, so a view of another type under this id throws
      // ClassCastException instead of taking the missing-view path.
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

      id = R.id.sub_title_read_program;
      NoteEditText subTitleReadProgram = ViewBindings.findChildViewById(rootView, id);
      if (subTitleReadProgram == null) {
        break missingId;
      }

      // The root must also be a LinearLayout, or this cast throws after all four lookups
      // succeeded.
      return new ViewTemplateTelevisonPlayWishBinding((LinearLayout) rootView, programWishAdd,
          programWishDelete, readProgramWish, subTitleReadProgram);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
