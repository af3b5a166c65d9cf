/*
 * Gives typed access to the dialog_choose_payment layout: a LinearLayout root, two LinearLayout
 * payment options, and two TextViews for cancel and reset-default. inflate creates the hierarchy
 * and hands it to bind. bind finds each of the four children by ID and throws on the first missing
 * one, so every field of an instance it returns is set.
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

public final class DialogChoosePaymentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout aliPayOption;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView resetDefaultButton;

  @NonNull
  public final LinearLayout wechatPayOption;

  public DialogChoosePaymentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aliPayOption, @NonNull TextView cancelButton,
      @NonNull TextView resetDefaultButton, @NonNull LinearLayout wechatPayOption) {
    this.rootView = rootView;
    this.aliPayOption = aliPayOption;
    this.cancelButton = cancelButton;
    this.resetDefaultButton = resetDefaultButton;
    this.wechatPayOption = wechatPayOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoosePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, which leaves placing the root view to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoosePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to derive layout parameters. Attachment, if requested, is done
    // by the addView call below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoosePaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order ali_pay, pay_cancel, reset_default, wechat_pay. A null result
      // breaks out at once, with id left on the lookup that failed.
      id = R.id.ali_pay;
      LinearLayout aliPayOption = ViewBindings.findChildViewById(rootView, id);
      if (aliPayOption == null) {
        break missingId;
      }

      id = R.id.pay_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.reset_default;
      TextView resetDefaultButton = ViewBindings.findChildViewById(rootView, id);
      if (resetDefaultButton == null) {
        break missingId;
      }

      id = R.id.wechat_pay;
      LinearLayout wechatPayOption = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayOption == null) {
        break missingId;
      }

      return new DialogChoosePaymentBinding((LinearLayout) rootView, aliPayOption, cancelButton,
          resetDefaultButton, wechatPayOption);
    }
    // getResourceName converts the stored ID into a readable package:id/name string; for example,
    // the message ends in id/pay_cancel when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
