/*
 * Binds the views of the fragment_ai_shorthand_setup layout: an enable button, six item rows,
 * three image switches, an appcompat Toolbar and two text views for the background popup row. Both
 * inflate methods end in bind, and bind also accepts a tree inflated elsewhere. bind searches
 * below the root for thirteen ids in field order and builds the instance only if all are present.
 * Otherwise it throws a NullPointerException naming the first absent id.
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

public final class FragmentAiShorthandSetupBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout only after all thirteen lookups
   * pass.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as TextView, so any click handling is set by callers on this view rather than through a
   * button class.
   */
  @NonNull
  public final TextView btnEnableFloating;

  @NonNull
  public final LinearLayout itemAppLock;

  @NonNull
  public final LinearLayout itemAutoLaunch;

  @NonNull
  public final LinearLayout itemBackgroundPopup;

  @NonNull
  public final LinearLayout itemBattery;

  @NonNull
  public final LinearLayout itemNotification;

  @NonNull
  public final LinearLayout itemPowerSaving;

  /**
   * These three switches are ImageViews, which have no checked state, so any on/off state must be
   * kept outside them and shown through the image.
   */
  @NonNull
  public final ImageView switchBattery;

  @NonNull
  public final ImageView switchDesktopFloating;

  @NonNull
  public final ImageView switchNotification;

  /**
   * appcompat Toolbar. A platform Toolbar at this id fails the implicit cast in bind with
   * ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBackgroundPopupDesc;

  @NonNull
  public final TextView tvBackgroundPopupTitle;

  /**
   * Stores each view unchecked. Only the bind path ensures that each reference was actually found.
   */
  public FragmentAiShorthandSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnEnableFloating, @NonNull LinearLayout itemAppLock,
      @NonNull LinearLayout itemAutoLaunch, @NonNull LinearLayout itemBackgroundPopup,
      @NonNull LinearLayout itemBattery, @NonNull LinearLayout itemNotification,
      @NonNull LinearLayout itemPowerSaving, @NonNull ImageView switchBattery,
      @NonNull ImageView switchDesktopFloating, @NonNull ImageView switchNotification,
      @NonNull Toolbar toolbar, @NonNull TextView tvBackgroundPopupDesc,
      @NonNull TextView tvBackgroundPopupTitle) {
    this.rootView = rootView;
    this.btnEnableFloating = btnEnableFloating;
    this.itemAppLock = itemAppLock;
    this.itemAutoLaunch = itemAutoLaunch;
    this.itemBackgroundPopup = itemBackgroundPopup;
    this.itemBattery = itemBattery;
    this.itemNotification = itemNotification;
    this.itemPowerSaving = itemPowerSaving;
    this.switchBattery = switchBattery;
    this.switchDesktopFloating = switchDesktopFloating;
    this.switchNotification = switchNotification;
    this.toolbar = toolbar;
    this.tvBackgroundPopupDesc = tvBackgroundPopupDesc;
    this.tvBackgroundPopupTitle = tvBackgroundPopupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiShorthandSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root comes back detached, without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiShorthandSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root is returned, while the parent still shapes its layout
    // params. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_ai_shorthand_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiShorthandSetupBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves the failing id in place for the
      // message below.
      id = R.id.btn_enable_floating;
      TextView btnEnableFloating = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableFloating == null) {
        break missingId;
      }

      id = R.id.item_app_lock;
      LinearLayout itemAppLock = ViewBindings.findChildViewById(rootView, id);
      if (itemAppLock == null) {
        break missingId;
      }

      id = R.id.item_auto_launch;
      LinearLayout itemAutoLaunch = ViewBindings.findChildViewById(rootView, id);
      if (itemAutoLaunch == null) {
        break missingId;
      }

      id = R.id.item_background_popup;
      LinearLayout itemBackgroundPopup = ViewBindings.findChildViewById(rootView, id);
      if (itemBackgroundPopup == null) {
        break missingId;
      }

      id = R.id.item_battery;
      LinearLayout itemBattery = ViewBindings.findChildViewById(rootView, id);
      if (itemBattery == null) {
        break missingId;
      }

      id = R.id.item_notification;
      LinearLayout itemNotification = ViewBindings.findChildViewById(rootView, id);
      if (itemNotification == null) {
        break missingId;
      }

      id = R.id.item_power_saving;
      LinearLayout itemPowerSaving = ViewBindings.findChildViewById(rootView, id);
      if (itemPowerSaving == null) {
        break missingId;
      }

      id = R.id.switch_battery;
      ImageView switchBattery = ViewBindings.findChildViewById(rootView, id);
      if (switchBattery == null) {
        break missingId;
      }

      id = R.id.switch_desktop_floating;
      ImageView switchDesktopFloating = ViewBindings.findChildViewById(rootView, id);
      if (switchDesktopFloating == null) {
        break missingId;
      }

      id = R.id.switch_notification;
      ImageView switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      // The toolbar id is looked up like the others. The class check happens through the generic
      // return type at this assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_background_popup_desc;
      TextView tvBackgroundPopupDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundPopupDesc == null) {
        break missingId;
      }

      id = R.id.tv_background_popup_title;
      TextView tvBackgroundPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundPopupTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. The root cast here is the last point
      // where bind can fail.
      return new FragmentAiShorthandSetupBinding((ConstraintLayout) rootView, btnEnableFloating,
          itemAppLock, itemAutoLaunch, itemBackgroundPopup, itemBattery, itemNotification,
          itemPowerSaving, switchBattery, switchDesktopFloating, switchNotification, toolbar,
          tvBackgroundPopupDesc, tvBackgroundPopupTitle);
    }
    // Example: if the six item rows are found but switch_battery is absent, id holds
    // R.id.switch_battery, and the message ends with its name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
