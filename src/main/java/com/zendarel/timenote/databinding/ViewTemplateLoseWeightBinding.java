/*
 * Wraps the lose-weight template layout in typed fields: twenty-two child views plus its
 * LinearLayout root. The inflate overloads build the tree from R.layout.view_template_lose_weight
 * and pass the root to bind. bind looks up every child by ID in declaration order and either
 * returns a binding holding all of them or throws, naming the first ID it could not find. The
 * fields are final and set once in the constructor, and the binding adds no state or behaviour
 * beyond handing out these views.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.calendarview.CalendarView;
import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;
import com.zendarel.timenote.widget.WeightFlowLayout;

public final class ViewTemplateLoseWeightBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind obtains it by casting the view it was given to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * CalendarView comes from the separate com.zendarel.calendarview package, not from
   * android.widget.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView currentMonth;

  /**
   * dietRecords and motionRecords are LinearLayout containers. Each is found next to two
   * ImageViews whose IDs add _add and _delete to its own.
   */
  @NonNull
  public final LinearLayout dietRecords;

  @NonNull
  public final ImageView dietRecordsAdd;

  @NonNull
  public final ImageView dietRecordsDelete;

  /**
   * drinkWater is typed as the project's WeightFlowLayout, so the layout must declare that class
   * under drink_water.
   */
  @NonNull
  public final WeightFlowLayout drinkWater;

  /**
   * editAge and editHeight are typed TextView, not NoteEditText, and templateTitle is the only
   * NoteEditText in this binding.
   */
  @NonNull
  public final TextView editAge;

  @NonNull
  public final TextView editHeight;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout motionRecords;

  @NonNull
  public final ImageView motionRecordsAdd;

  @NonNull
  public final ImageView motionRecordsDelete;

  @NonNull
  public final TextView startWeight;

  @NonNull
  public final TextView subTitleMotionRecords;

  @NonNull
  public final TextView subTitleReadProgram;

  @NonNull
  public final TextView targetWeight;

  @NonNull
  public final NoteEditText templateTitle;

  @NonNull
  public final TextView toToday;

  @NonNull
  public final TextView todayWeight;

  /**
   * userInfo is the only ConstraintLayout field, so bind requires the user_info view to be one.
   */
  @NonNull
  public final ConstraintLayout userInfo;

  public ViewTemplateLoseWeightBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendarView, @NonNull TextView currentMonth,
      @NonNull LinearLayout dietRecords, @NonNull ImageView dietRecordsAdd,
      @NonNull ImageView dietRecordsDelete, @NonNull WeightFlowLayout drinkWater,
      @NonNull TextView editAge, @NonNull TextView editHeight, @NonNull ImageView icon,
      @NonNull ImageView icon2, @NonNull ImageView image, @NonNull LinearLayout motionRecords,
      @NonNull ImageView motionRecordsAdd, @NonNull ImageView motionRecordsDelete,
      @NonNull TextView startWeight, @NonNull TextView subTitleMotionRecords,
      @NonNull TextView subTitleReadProgram, @NonNull TextView targetWeight,
      @NonNull NoteEditText templateTitle, @NonNull TextView toToday, @NonNull TextView todayWeight,
      @NonNull ConstraintLayout userInfo) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.currentMonth = currentMonth;
    this.dietRecords = dietRecords;
    this.dietRecordsAdd = dietRecordsAdd;
    this.dietRecordsDelete = dietRecordsDelete;
    this.drinkWater = drinkWater;
    this.editAge = editAge;
    this.editHeight = editHeight;
    this.icon = icon;
    this.icon2 = icon2;
    this.image = image;
    this.motionRecords = motionRecords;
    this.motionRecordsAdd = motionRecordsAdd;
    this.motionRecordsDelete = motionRecordsDelete;
    this.startWeight = startWeight;
    this.subTitleMotionRecords = subTitleMotionRecords;
    this.subTitleReadProgram = subTitleReadProgram;
    this.targetWeight = targetWeight;
    this.templateTitle = templateTitle;
    this.toToday = toToday;
    this.todayWeight = todayWeight;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateLoseWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and its layout_ attributes are dropped, since no
    // container generates params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateLoseWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_template_lose_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateLoseWeightBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup must succeed before the return is reached. For example, if only user_info is
    // missing, the first twenty-one lookups pass, the twenty-second sets id to user_info and
    // breaks out, and no partial binding is built.
    missingId: {
      // findChildViewById searches the children of rootView and their subtrees and returns null
      // when none has the ID. A view of another class under this ID throws ClassCastException at
      // the assignment instead of being reported as missing.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, R.id.calendarView);
      if (calendarView == null) {
        id = R.id.calendarView;
        break missingId;
      }
      TextView currentMonth = ViewBindings.findChildViewById(rootView, R.id.current_month);
      if (currentMonth == null) {
        id = R.id.current_month;
        break missingId;
      }
      LinearLayout dietRecords = ViewBindings.findChildViewById(rootView, R.id.diet_records);
      if (dietRecords == null) {
        id = R.id.diet_records;
        break missingId;
      }
      ImageView dietRecordsAdd = ViewBindings.findChildViewById(rootView, R.id.diet_records_add);
      if (dietRecordsAdd == null) {
        id = R.id.diet_records_add;
        break missingId;
      }
      ImageView dietRecordsDelete = ViewBindings.findChildViewById(rootView,
          R.id.diet_records_delete);
      if (dietRecordsDelete == null) {
        id = R.id.diet_records_delete;
        break missingId;
      }
      WeightFlowLayout drinkWater = ViewBindings.findChildViewById(rootView, R.id.drink_water);
      if (drinkWater == null) {
        id = R.id.drink_water;
        break missingId;
      }
      TextView editAge = ViewBindings.findChildViewById(rootView, R.id.edit_age);
      if (editAge == null) {
        id = R.id.edit_age;
        break missingId;
      }
      TextView editHeight = ViewBindings.findChildViewById(rootView, R.id.edit_height);
      if (editHeight == null) {
        id = R.id.edit_height;
        break missingId;
      }
      // Short IDs such as icon and image resolve to the first match found, going child by child
      // and depth first within each child, so a nested view reusing the ID would be returned.
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }
      ImageView icon2 = ViewBindings.findChildViewById(rootView, R.id.icon2);
      if (icon2 == null) {
        id = R.id.icon2;
        break missingId;
      }
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }
      LinearLayout motionRecords = ViewBindings.findChildViewById(rootView, R.id.motion_records);
      if (motionRecords == null) {
        id = R.id.motion_records;
        break missingId;
      }
      ImageView motionRecordsAdd = ViewBindings.findChildViewById(rootView,
          R.id.motion_records_add);
      if (motionRecordsAdd == null) {
        id = R.id.motion_records_add;
        break missingId;
      }
      ImageView motionRecordsDelete = ViewBindings.findChildViewById(rootView,
          R.id.motion_records_delete);
      if (motionRecordsDelete == null) {
        id = R.id.motion_records_delete;
        break missingId;
      }
      TextView startWeight = ViewBindings.findChildViewById(rootView, R.id.start_weight);
      if (startWeight == null) {
        id = R.id.start_weight;
        break missingId;
      }
      TextView subTitleMotionRecords = ViewBindings.findChildViewById(rootView,
          R.id.sub_title_motion_records);
      if (subTitleMotionRecords == null) {
        id = R.id.sub_title_motion_records;
        break missingId;
      }
      TextView subTitleReadProgram = ViewBindings.findChildViewById(rootView,
          R.id.sub_title_read_program);
      if (subTitleReadProgram == null) {
        id = R.id.sub_title_read_program;
        break missingId;
      }
      TextView targetWeight = ViewBindings.findChildViewById(rootView, R.id.target_weight);
      if (targetWeight == null) {
        id = R.id.target_weight;
        break missingId;
      }
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, R.id.template_title);
      if (templateTitle == null) {
        id = R.id.template_title;
        break missingId;
      }
      TextView toToday = ViewBindings.findChildViewById(rootView, R.id.to_today);
      if (toToday == null) {
        id = R.id.to_today;
        break missingId;
      }
      TextView todayWeight = ViewBindings.findChildViewById(rootView, R.id.today_weight);
      if (todayWeight == null) {
        id = R.id.today_weight;
        break missingId;
      }
      ConstraintLayout userInfo = ViewBindings.findChildViewById(rootView, R.id.user_info);
      if (userInfo == null) {
        id = R.id.user_info;
        break missingId;
      }
      // The argument order must match the constructor's parameter order exactly. Swapping two
      // views of the same type, such as two TextViews, would still compile and bind them to the
      // wrong fields.
      return new ViewTemplateLoseWeightBinding((LinearLayout) rootView, calendarView, currentMonth,
          dietRecords, dietRecordsAdd, dietRecordsDelete, drinkWater, editAge, editHeight, icon,
          icon2, image, motionRecords, motionRecordsAdd, motionRecordsDelete, startWeight,
          subTitleMotionRecords, subTitleReadProgram, targetWeight, templateTitle, toToday,
          todayWeight, userInfo);
    }
    // The message carries the resource's full package:id/entry name, for example one ending in
    // id/user_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
