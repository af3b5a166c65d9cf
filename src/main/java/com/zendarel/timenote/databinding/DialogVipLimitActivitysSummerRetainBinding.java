/*
 * Binds the dialog_vip_limit_activitys_summer_retain layout, whose root is a QMUILinearLayout, to
 * two RoundTextView fields and one ImageView. inflate builds the layout and defers to bind. bind
 * finds buy_again, buy_close and price_text under the root, or throws naming the first one it
 * cannot find.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zendarel.timenote.R;

import net.csdn.roundview.RoundTextView;

/**
 * getRoot's return type keeps the root's concrete type, QMUILinearLayout, so callers can use that
 * class's methods without a cast.
 */
public final class DialogVipLimitActivitysSummerRetainBinding implements ViewBinding {
  @NonNull
  private final QMUILinearLayout rootView;

  @NonNull
  public final RoundTextView buyAgain;

  @NonNull
  public final RoundTextView buyClose;

  @NonNull
  public final ImageView priceText;

  private DialogVipLimitActivitysSummerRetainBinding(@NonNull QMUILinearLayout rootView,
      @NonNull RoundTextView buyAgain, @NonNull RoundTextView buyClose,
      @NonNull ImageView priceText) {
    this.rootView = rootView;
    this.buyAgain = buyAgain;
    this.buyClose = buyClose;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipLimitActivitysSummerRetainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipLimitActivitysSummerRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by hand after inflation; a true attachToParent with a null parent
    // fails on addView.
    View root = inflater.inflate(R.layout.dialog_vip_limit_activitys_summer_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipLimitActivitysSummerRetainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if buy_again exists but buy_close does not, the block exits with id set to
    // R.id.buy_close, and price_text is never looked up.
    missingId: {
      id = R.id.buy_again;
      RoundTextView buyAgain = ViewBindings.findChildViewById(rootView, id);
      if (buyAgain == null) {
        break missingId;
      }

      id = R.id.buy_close;
      RoundTextView buyClose = ViewBindings.findChildViewById(rootView, id);
      if (buyClose == null) {
        break missingId;
      }

      id = R.id.price_text;
      ImageView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Besides the three children, the root must itself be a QMUILinearLayout, or this cast
      // throws ClassCastException.
      return new DialogVipLimitActivitysSummerRetainBinding((QMUILinearLayout) rootView, buyAgain,
          buyClose, priceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
