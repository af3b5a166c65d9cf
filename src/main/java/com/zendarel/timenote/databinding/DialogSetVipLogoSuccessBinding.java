/*
 * Binds a dialog layout with a FrameLayout root to two required TextViews, ids iKnow and
 * set_logo_text. Both inflate overloads end in bind. bind looks up each child under the root and
 * either builds the holder or throws NullPointerException naming the missing id. Callers then
 * reach the views only through the holder's final fields.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

/**
 * 设置会员logo成功
 */
public final class DialogSetVipLogoSuccessBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView iKnowText;

  @NonNull
  public final TextView setLogoText;

  public DialogSetVipLogoSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull TextView iKnowText, @NonNull TextView setLogoText) {
    this.rootView = rootView;
    this.iKnowText = iKnowText;
    this.setLogoText = setLogoText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root comes back detached and gets no layout
   * params from a container.
   */
  @NonNull
  public static DialogSetVipLogoSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetVipLogoSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the inflated view rather than the
    // parent, and attaching is done by hand afterwards. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_set_vip_logo_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetVipLogoSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iKnow;
      TextView iKnowText = ViewBindings.findChildViewById(rootView, id);
      if (iKnowText == null) {
        break missingId;
      }

      id = R.id.set_logo_text;
      TextView setLogoText = ViewBindings.findChildViewById(rootView, id);
      if (setLogoText == null) {
        break missingId;
      }

      return new DialogSetVipLogoSuccessBinding((FrameLayout) rootView, iKnowText, setLogoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
