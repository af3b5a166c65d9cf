/*
 * Gives typed access to the dialog_bottom_share layout: a LinearLayout root holding two TextViews,
 * a plain ImageView and six PressImageView buttons. Instances come from inflate, which creates the
 * hierarchy and can attach it, or from bind called directly on an existing view. bind resolves all
 * nine children in a fixed order and throws on the first one missing, so it never returns a partly
 * filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.PressImageView;

public final class DialogBottomShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nobleVipUser;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final PressImageView dingButton;

  @NonNull
  public final PressImageView pdfButton;

  @NonNull
  public final PressImageView saveButton;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final PressImageView weiboButton;

  @NonNull
  public final PressImageView weixinButton;

  @NonNull
  public final PressImageView wxCircleButton;

  /**
   * All nine views are stored without checks. Only the bind path ensures that each one was found
   * under the same root view.
   */
  public DialogBottomShareBinding(@NonNull LinearLayout rootView, @NonNull TextView nobleVipUser,
      @NonNull TextView cancelButton, @NonNull PressImageView dingButton,
      @NonNull PressImageView pdfButton, @NonNull PressImageView saveButton,
      @NonNull ImageView vipIcon, @NonNull PressImageView weiboButton,
      @NonNull PressImageView weixinButton, @NonNull PressImageView wxCircleButton) {
    this.rootView = rootView;
    this.nobleVipUser = nobleVipUser;
    this.cancelButton = cancelButton;
    this.dingButton = dingButton;
    this.pdfButton = pdfButton;
    this.saveButton = saveButton;
    this.vipIcon = vipIcon;
    this.weiboButton = weiboButton;
    this.weixinButton = weixinButton;
    this.wxCircleButton = wxCircleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, so no layout parameters
    // are derived and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument in this call is always false. When attachToParent is true the view is
    // added with addView instead, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_bottom_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomShareBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups follow, starting with noble_vip_user and ending with share_wx_circle. The six
    // share buttons are assigned to PressImageView variables and share_vip to a plain ImageView. A
    // view of an incompatible class in the layout fails with ClassCastException at the assignment.
    missingId: {
      id = R.id.noble_vip_user;
      TextView nobleVipUser = ViewBindings.findChildViewById(rootView, id);
      if (nobleVipUser == null) {
        break missingId;
      }

      id = R.id.share_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.share_ding;
      PressImageView dingButton = ViewBindings.findChildViewById(rootView, id);
      if (dingButton == null) {
        break missingId;
      }

      id = R.id.share_pdf;
      PressImageView pdfButton = ViewBindings.findChildViewById(rootView, id);
      if (pdfButton == null) {
        break missingId;
      }

      id = R.id.share_save;
      PressImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.share_vip;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.share_weibo;
      PressImageView weiboButton = ViewBindings.findChildViewById(rootView, id);
      if (weiboButton == null) {
        break missingId;
      }

      id = R.id.share_weixin;
      PressImageView weixinButton = ViewBindings.findChildViewById(rootView, id);
      if (weixinButton == null) {
        break missingId;
      }

      id = R.id.share_wx_circle;
      PressImageView wxCircleButton = ViewBindings.findChildViewById(rootView, id);
      if (wxCircleButton == null) {
        break missingId;
      }

      return new DialogBottomShareBinding((LinearLayout) rootView, nobleVipUser, cancelButton,
          dingButton, pdfButton, saveButton, vipIcon, weiboButton, weixinButton, wxCircleButton);
    }
    // Because id is updated before every lookup, the exception names exactly the view that stopped
    // the search. For example, a layout lacking share_pdf reports share_pdf even if later IDs are
    // also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
