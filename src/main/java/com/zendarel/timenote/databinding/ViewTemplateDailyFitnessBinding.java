/*
 * Holds typed references to the views of the view_template_daily_fitness layout: image views, text
 * views, a NoteEditText and three RoundLinearLayout containers under a RoundLinearLayout root.
 * inflate builds the tree from that layout and hands its root to bind. bind looks up eleven
 * required children by id in a fixed order and returns a binding holding them all. If one is
 * missing, it throws, naming the first id it could not find. The fields are final and set once in
 * the constructor, so a binding always refers to the one tree it was made from.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

import net.csdn.roundview.RoundLinearLayout;

public final class ViewTemplateDailyFitnessBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to RoundLinearLayout, so the layout root must
   * be that type or the cast fails.
   */
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final ImageView addFoodRecords;

  @NonNull
  public final ImageView addSportRecords;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dietRecordTitle;

  @NonNull
  public final RoundLinearLayout foodRecordsContainer;

  /**
   * Filled from the view whose id is mTemplateTitle, not template_title as in the Cornell
   * bindings.
   */
  @NonNull
  public final NoteEditText templateTitle;

  @NonNull
  public final ImageView removeFoodRecords;

  @NonNull
  public final ImageView removeSportRecords;

  @NonNull
  public final RoundLinearLayout sportRecordsContainer;

  @NonNull
  public final RoundLinearLayout todayPhysicalContainer;

  @NonNull
  public final TextView todayPhysicalTitle;

  /**
   * Stores its arguments without checks; only bind confirms each view exists before calling this.
   */
  public ViewTemplateDailyFitnessBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView addFoodRecords, @NonNull ImageView addSportRecords,
      @NonNull TextView date, @NonNull TextView dietRecordTitle,
      @NonNull RoundLinearLayout foodRecordsContainer, @NonNull NoteEditText templateTitle,
      @NonNull ImageView removeFoodRecords, @NonNull ImageView removeSportRecords,
      @NonNull RoundLinearLayout sportRecordsContainer,
      @NonNull RoundLinearLayout todayPhysicalContainer, @NonNull TextView todayPhysicalTitle) {
    this.rootView = rootView;
    this.addFoodRecords = addFoodRecords;
    this.addSportRecords = addSportRecords;
    this.date = date;
    this.dietRecordTitle = dietRecordTitle;
    this.foodRecordsContainer = foodRecordsContainer;
    this.templateTitle = templateTitle;
    this.removeFoodRecords = removeFoodRecords;
    this.removeSportRecords = removeSportRecords;
    this.sportRecordsContainer = sportRecordsContainer;
    this.todayPhysicalContainer = todayPhysicalContainer;
    this.todayPhysicalTitle = todayPhysicalTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateDailyFitnessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached tree: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateDailyFitnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the layout root itself rather than the parent,
    // while parent can still supply layout params. The root is attached below only when asked, and
    // a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_template_daily_fitness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateDailyFitnessBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // A null lookup breaks out with id still holding that lookup's id, so the throw below reports
    // it. For example, if the first five lookups succeed and mTemplateTitle is missing, id is
    // R.id.mTemplateTitle, and the six lookups after it never run.
    missingId: {
      id = R.id.add_food_records;
      // Searches the root's children and their descendants; the root's own id is not matched.
      ImageView addFoodRecords = ViewBindings.findChildViewById(rootView, id);
      if (addFoodRecords == null) {
        break missingId;
      }

      id = R.id.add_sport_records;
      ImageView addSportRecords = ViewBindings.findChildViewById(rootView, id);
      if (addSportRecords == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.diet_record_title;
      TextView dietRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (dietRecordTitle == null) {
        break missingId;
      }

      id = R.id.food_records_container;
      RoundLinearLayout foodRecordsContainer = ViewBindings.findChildViewById(rootView, id);
      if (foodRecordsContainer == null) {
        break missingId;
      }

      id = R.id.mTemplateTitle;
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      id = R.id.remove_food_records;
      ImageView removeFoodRecords = ViewBindings.findChildViewById(rootView, id);
      if (removeFoodRecords == null) {
        break missingId;
      }

      id = R.id.remove_sport_records;
      ImageView removeSportRecords = ViewBindings.findChildViewById(rootView, id);
      if (removeSportRecords == null) {
        break missingId;
      }

      // This lookup uses the camel-case id sportRecordsContainer, while the other containers use
      // snake_case ids.
      id = R.id.sportRecordsContainer;
      RoundLinearLayout sportRecordsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sportRecordsContainer == null) {
        break missingId;
      }

      id = R.id.today_physical_container;
      RoundLinearLayout todayPhysicalContainer = ViewBindings.findChildViewById(rootView, id);
      if (todayPhysicalContainer == null) {
        break missingId;
      }

      id = R.id.today_physical_title;
      TextView todayPhysicalTitle = ViewBindings.findChildViewById(rootView, id);
      if (todayPhysicalTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new ViewTemplateDailyFitnessBinding((RoundLinearLayout) rootView, addFoodRecords,
          addSportRecords, date, dietRecordTitle, foodRecordsContainer, templateTitle,
          removeFoodRecords, removeSportRecords, sportRecordsContainer, todayPhysicalContainer,
          todayPhysicalTitle);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
