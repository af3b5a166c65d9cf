/*
 * Holds typed references to the views of the dialog_termbegins_activity layout. Its
 * ConstraintLayout root holds three images and a countdown row of hour, minute and second text
 * views. Callers either inflate the layout, which then runs bind on the new root, or call bind on
 * a root they already have. bind looks up all seven children by id and builds the instance only
 * after that, so a returned binding never has a null field.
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

import com.zendarel.timenote.R;

public final class DialogTermbeginsActivityBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBuy;

  @NonNull
  public final ImageView activityClose;

  /**
   * Taken from R.id.image_activity, an id that does not match the field's name.
   */
  @NonNull
  public final ImageView activityImage;

  /**
   * The three countdown text views come from the time_countdown_hour, time_countdown_minutes and
   * time_countdown_second ids.
   */
  @NonNull
  public final TextView countdownHour;

  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final TextView countdownMinutes;

  @NonNull
  public final TextView countdownSecond;

  public DialogTermbeginsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBuy, @NonNull ImageView activityClose,
      @NonNull ImageView activityImage, @NonNull TextView countdownHour,
      @NonNull LinearLayout countdownLayout, @NonNull TextView countdownMinutes,
      @NonNull TextView countdownSecond) {
    this.rootView = rootView;
    this.activityBuy = activityBuy;
    this.activityClose = activityClose;
    this.activityImage = activityImage;
    this.countdownHour = countdownHour;
    this.countdownLayout = countdownLayout;
    this.countdownMinutes = countdownMinutes;
    this.countdownSecond = countdownSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermbeginsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermbeginsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and the next step does the
    // attaching by hand. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_termbegins_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermbeginsActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // Ids are checked in this fixed order. If both activity_close and time_countdown_second are
    // absent, the message names activity_close, the first failure.
    missingId: {
      id = R.id.activity_buy;
      ImageView activityBuy = ViewBindings.findChildViewById(rootView, id);
      if (activityBuy == null) {
        break missingId;
      }

      id = R.id.activity_close;
      ImageView activityClose = ViewBindings.findChildViewById(rootView, id);
      if (activityClose == null) {
        break missingId;
      }

      id = R.id.image_activity;
      ImageView activityImage = ViewBindings.findChildViewById(rootView, id);
      if (activityImage == null) {
        break missingId;
      }

      id = R.id.time_countdown_hour;
      TextView countdownHour = ViewBindings.findChildViewById(rootView, id);
      if (countdownHour == null) {
        break missingId;
      }

      id = R.id.time_countdown_layout;
      LinearLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.time_countdown_minutes;
      TextView countdownMinutes = ViewBindings.findChildViewById(rootView, id);
      if (countdownMinutes == null) {
        break missingId;
      }

      id = R.id.time_countdown_second;
      TextView countdownSecond = ViewBindings.findChildViewById(rootView, id);
      if (countdownSecond == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new DialogTermbeginsActivityBinding((ConstraintLayout) rootView, activityBuy,
          activityClose, activityImage, countdownHour, countdownLayout, countdownMinutes,
          countdownSecond);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
