/*
 * Binds the dark-mode settings layout: three clickable LinearLayout rows, two ImageView tags
 * beside the day and night rows, a TextView and an androidx Toolbar, all under a ConstraintLayout
 * root. The inflate overloads inflate R.layout.fragment_dark_mode and pass it to bind, which looks
 * up seven children by id in a fixed order. The first missing id ends the search with a
 * NullPointerException naming it. Fields are final and set only in the constructor.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class FragmentDarkModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to the camelCase id nightModeFollowSystem, while the day and night rows use snake_case
   * ids.
   */
  @NonNull
  public final LinearLayout nightModeFollowSystem;

  @NonNull
  public final TextView openFileName;

  @NonNull
  public final LinearLayout switchDayMode;

  /**
   * Bound to switch_day_mode_tag, a separate view from the switchDayMode row that contains it in
   * the binding.
   */
  @NonNull
  public final ImageView switchDayModeTag;

  @NonNull
  public final LinearLayout switchNightMode;

  @NonNull
  public final ImageView switchNightModeTag;

  /**
   * The lookup assigns to androidx.appcompat.widget.Toolbar, so the layout must use that class
   * under this id or the assignment throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  public FragmentDarkModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout nightModeFollowSystem, @NonNull TextView openFileName,
      @NonNull LinearLayout switchDayMode, @NonNull ImageView switchDayModeTag,
      @NonNull LinearLayout switchNightMode, @NonNull ImageView switchNightModeTag,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.nightModeFollowSystem = nightModeFollowSystem;
    this.openFileName = openFileName;
    this.switchDayMode = switchDayMode;
    this.switchDayModeTag = switchDayModeTag;
    this.switchNightMode = switchNightMode;
    this.switchNightModeTag = switchNightModeTag;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not resolved until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root correct layout params; addView
    // then attaches it only when asked, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDarkModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is written before its lookup, so a break leaves id set to the view that was not
    // found; nothing after that point is looked up.
    missingId: {
      id = R.id.nightModeFollowSystem;
      LinearLayout nightModeFollowSystem = ViewBindings.findChildViewById(rootView, id);
      if (nightModeFollowSystem == null) {
        break missingId;
      }

      id = R.id.openFileName;
      TextView openFileName = ViewBindings.findChildViewById(rootView, id);
      if (openFileName == null) {
        break missingId;
      }

      id = R.id.switch_day_mode;
      LinearLayout switchDayMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDayMode == null) {
        break missingId;
      }

      id = R.id.switch_day_mode_tag;
      ImageView switchDayModeTag = ViewBindings.findChildViewById(rootView, id);
      if (switchDayModeTag == null) {
        break missingId;
      }

      id = R.id.switch_night_mode;
      LinearLayout switchNightMode = ViewBindings.findChildViewById(rootView, id);
      if (switchNightMode == null) {
        break missingId;
      }

      id = R.id.switch_night_mode_tag;
      ImageView switchNightModeTag = ViewBindings.findChildViewById(rootView, id);
      if (switchNightModeTag == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentDarkModeBinding((ConstraintLayout) rootView, nightModeFollowSystem,
          openFileName, switchDayMode, switchDayModeTag, switchNightMode, switchNightModeTag,
          toolbar);
    }
    // getResourceName converts the failing numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
