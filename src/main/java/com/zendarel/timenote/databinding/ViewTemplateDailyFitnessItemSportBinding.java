/*
 * Holds typed references to the views of the view_template_daily_fitness_item_sport layout: three
 * NoteEditText fields and two plain Views under a ConstraintLayout root. inflate builds the tree
 * and passes the root to bind. bind looks up the five children by id and either returns a binding
 * holding them all or throws, naming the first missing id. It uses the same child ids and field
 * types as the food item binding, but reads a different layout.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateDailyFitnessItemSportBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so the layout root must be
   * that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NoteEditText item1;

  @NonNull
  public final NoteEditText item2;

  @NonNull
  public final NoteEditText item3;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * Keeps the views as passed; only bind checks that each exists.
   */
  public ViewTemplateDailyFitnessItemSportBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoteEditText item1, @NonNull NoteEditText item2, @NonNull NoteEditText item3,
      @NonNull View line1, @NonNull View line2) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateDailyFitnessItemSportBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateDailyFitnessItemSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the layout root, not the parent; attaching is done
    // below, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_template_daily_fitness_item_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateDailyFitnessItemSportBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // A failed lookup breaks out with id still set to it. If line1 is missing, for example, the
    // three item lookups have succeeded, line2 is never looked up, and the message names line1.
    missingId: {
      id = R.id.item1;
      // Searches below the root, not the root itself.
      NoteEditText item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      NoteEditText item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      NoteEditText item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ViewTemplateDailyFitnessItemSportBinding((ConstraintLayout) rootView, item1, item2,
          item3, line1, line2);
    }
    // Turns the int id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
