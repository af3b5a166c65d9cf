/*
 * Binds the dialog_set_vip_log layout: a LinearLayout root with three TextViews, used as cancel,
 * reset-to-default and use-VIP-logo options. inflate passes the layout root to bind, which finds
 * the three views in order and either builds the binding or throws with the first missing id.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogSetVipLogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by R.id.folder_cancel, an id whose name differs from this layout's name. Renaming that
   * id in the layout would make bind throw at its first lookup.
   */
  @NonNull
  public final TextView folderCancel;

  @NonNull
  public final TextView resetDefault;

  @NonNull
  public final TextView useVipLogo;

  public DialogSetVipLogBinding(@NonNull LinearLayout rootView, @NonNull TextView folderCancel,
      @NonNull TextView resetDefault, @NonNull TextView useVipLogo) {
    this.rootView = rootView;
    this.folderCancel = folderCancel;
    this.resetDefault = resetDefault;
    this.useVipLogo = useVipLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetVipLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetVipLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Actual attachment is done by
    // addView below so the root is what bind receives.
    View root = inflater.inflate(R.layout.dialog_set_vip_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetVipLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The three lookups run in this order, so a layout lacking both folder_cancel and
      // use_vip_logo reports only folder_cancel.
      id = R.id.folder_cancel;
      TextView folderCancel = ViewBindings.findChildViewById(rootView, id);
      if (folderCancel == null) {
        break missingId;
      }

      id = R.id.reset_default;
      TextView resetDefault = ViewBindings.findChildViewById(rootView, id);
      if (resetDefault == null) {
        break missingId;
      }

      id = R.id.use_vip_logo;
      TextView useVipLogo = ViewBindings.findChildViewById(rootView, id);
      if (useVipLogo == null) {
        break missingId;
      }

      // All three TextViews exist at this point. The root must be a LinearLayout or the cast
      // throws.
      return new DialogSetVipLogBinding((LinearLayout) rootView, folderCancel, resetDefault,
          useVipLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
