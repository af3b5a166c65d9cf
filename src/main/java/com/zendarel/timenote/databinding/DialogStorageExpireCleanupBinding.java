/*
 * Binds the storage-expire cleanup dialog layout, whose root must be a FrameLayout, to nine
 * required child views. These are a close ImageView, a FrameLayout content area, a divider held as
 * a plain View, two TextView buttons and four TextViews for day, hour, minute and second values.
 * Either inflate overload creates the view tree and hands it to bind, which resolves the children
 * in a fixed order and fails fast on the first one absent. Callers read and update the dialog only
 * through the final fields of the returned holder.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogStorageExpireCleanupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView dayValue;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView secondaryButton;

  /**
   * Typed as View, so the lookup accepts whatever view class the layout uses for this id.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView hourValue;

  @NonNull
  public final TextView minuteValue;

  @NonNull
  public final TextView secondValue;

  /**
   * Stores the views as given, with no checks of its own; bind is the path that rejects any null
   * child before calling this.
   */
  public DialogStorageExpireCleanupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dayValue, @NonNull ImageView closeButton, @NonNull FrameLayout content,
      @NonNull TextView primaryButton, @NonNull TextView secondaryButton,
      @NonNull View topDivider, @NonNull TextView hourValue, @NonNull TextView minuteValue,
      @NonNull TextView secondValue) {
    this.rootView = rootView;
    this.dayValue = dayValue;
    this.closeButton = closeButton;
    this.content = content;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.topDivider = topDivider;
    this.hourValue = hourValue;
    this.minuteValue = minuteValue;
    this.secondValue = secondValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStorageExpireCleanupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStorageExpireCleanupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its LayoutParams apply to the root, while attachToRoot false keeps the
    // returned view the inflated root. For example, inflate(inflater, container, true) adds the
    // root to container once, here, and then binds it.
    View root = inflater.inflate(R.layout.dialog_storage_expire_cleanup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStorageExpireCleanupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Lookups run in the order below, so when several views are missing the exception names the
    // first in this order. A layout lacking both the hour and second values reports
    // storage_expire_hour_value.
    missingId: {
      id = R.id.storage_expire_day_value;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup.
      TextView dayValue = ViewBindings.findChildViewById(rootView, id);
      if (dayValue == null) {
        break missingId;
      }

      id = R.id.storage_expire_dialog_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.storage_expire_dialog_content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.storage_expire_dialog_primary;
      TextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.storage_expire_dialog_secondary;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.storage_expire_dialog_top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.storage_expire_hour_value;
      TextView hourValue = ViewBindings.findChildViewById(rootView, id);
      if (hourValue == null) {
        break missingId;
      }

      id = R.id.storage_expire_minute_value;
      TextView minuteValue = ViewBindings.findChildViewById(rootView, id);
      if (minuteValue == null) {
        break missingId;
      }

      id = R.id.storage_expire_second_value;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      return new DialogStorageExpireCleanupBinding((FrameLayout) rootView, dayValue, closeButton,
          content, primaryButton, secondaryButton, topDivider, hourValue, minuteValue,
          secondValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
