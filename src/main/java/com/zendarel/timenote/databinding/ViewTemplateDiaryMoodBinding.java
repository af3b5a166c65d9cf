/*
 * Wraps the view_template_diary_mood layout, whose root is a ConstraintLayout, in an object
 * holding eleven child views: mood ImageViews, plain select Views, a background View and a
 * triangle ImageView. Both inflate overloads build the tree and pass it to bind. bind fetches each
 * child by id in a fixed order and fails with the name of the first id it cannot find. Every field
 * is final and set once in the constructor.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class ViewTemplateDiaryMoodBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view with id bg; the field name differs from the id, so a search for background in
   * the layout will not find it.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView curMood;

  @NonNull
  public final View moodBadSelect;

  @NonNull
  public final ImageView moodCalm;

  @NonNull
  public final View moodCalmSelect;

  @NonNull
  public final ImageView moodCry;

  @NonNull
  public final View moodCrySelect;

  @NonNull
  public final ImageView moodHappy;

  @NonNull
  public final View moodHappySelect;

  @NonNull
  public final ImageView moodSad;

  @NonNull
  public final ImageView triangle;

  public ViewTemplateDiaryMoodBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull ImageView curMood, @NonNull View moodBadSelect,
      @NonNull ImageView moodCalm, @NonNull View moodCalmSelect, @NonNull ImageView moodCry,
      @NonNull View moodCrySelect, @NonNull ImageView moodHappy, @NonNull View moodHappySelect,
      @NonNull ImageView moodSad, @NonNull ImageView triangle) {
    this.rootView = rootView;
    this.background = background;
    this.curMood = curMood;
    this.moodBadSelect = moodBadSelect;
    this.moodCalm = moodCalm;
    this.moodCalmSelect = moodCalmSelect;
    this.moodCry = moodCry;
    this.moodCrySelect = moodCrySelect;
    this.moodHappy = moodHappy;
    this.moodHappySelect = moodHappySelect;
    this.moodSad = moodSad;
    this.triangle = triangle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateDiaryMoodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the panel gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateDiaryMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives layout params that suit that parent, and the
    // manual add below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_template_diary_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateDiaryMoodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The ids are tried in the order bg, cur_mood, mood_bad_select, mood_calm, mood_calm_select,
    // mood_cry, mood_cry_select, mood_happy, mood_happy_select, mood_sad, triangle. For example,
    // if both mood_calm and triangle were absent, the message would name mood_calm. Each result is
    // cast to the declared local type, so an id on a view of the wrong class throws
    // ClassCastException rather than returning null.
    missingId: {
      // The id bg is bound to the field named background.
      id = R.id.bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cur_mood;
      ImageView curMood = ViewBindings.findChildViewById(rootView, id);
      if (curMood == null) {
        break missingId;
      }

      id = R.id.mood_bad_select;
      View moodBadSelect = ViewBindings.findChildViewById(rootView, id);
      if (moodBadSelect == null) {
        break missingId;
      }

      id = R.id.mood_calm;
      ImageView moodCalm = ViewBindings.findChildViewById(rootView, id);
      if (moodCalm == null) {
        break missingId;
      }

      id = R.id.mood_calm_select;
      View moodCalmSelect = ViewBindings.findChildViewById(rootView, id);
      if (moodCalmSelect == null) {
        break missingId;
      }

      id = R.id.mood_cry;
      ImageView moodCry = ViewBindings.findChildViewById(rootView, id);
      if (moodCry == null) {
        break missingId;
      }

      id = R.id.mood_cry_select;
      View moodCrySelect = ViewBindings.findChildViewById(rootView, id);
      if (moodCrySelect == null) {
        break missingId;
      }

      id = R.id.mood_happy;
      ImageView moodHappy = ViewBindings.findChildViewById(rootView, id);
      if (moodHappy == null) {
        break missingId;
      }

      id = R.id.mood_happy_select;
      View moodHappySelect = ViewBindings.findChildViewById(rootView, id);
      if (moodHappySelect == null) {
        break missingId;
      }

      id = R.id.mood_sad;
      ImageView moodSad = ViewBindings.findChildViewById(rootView, id);
      if (moodSad == null) {
        break missingId;
      }

      id = R.id.triangle;
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, matching the type that getRoot
      // returns.
      return new ViewTemplateDiaryMoodBinding((ConstraintLayout) rootView, background, curMood,
          moodBadSelect, moodCalm, moodCalmSelect, moodCry, moodCrySelect, moodHappy,
          moodHappySelect, moodSad, triangle);
    }
    // getResourceName expands the failing id into its full package:type/entry form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
