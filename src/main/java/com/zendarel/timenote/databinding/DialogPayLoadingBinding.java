/*
 * Binds the dialog_pay_loading layout, a FrameLayout root containing one SpinKitView loading
 * indicator. inflate produces the root and bind resolves the spinner by id, throwing with that
 * id's name if it is absent.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.zendarel.timenote.R;

public final class DialogPayLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The library's SpinKitView, looked up by R.id.spin_kit. This class neither starts nor styles
   * it.
   */
  @NonNull
  public final SpinKitView spinKit;

  public DialogPayLoadingBinding(@NonNull FrameLayout rootView, @NonNull SpinKitView spinKit) {
    this.rootView = rootView;
    this.spinKit = spinKit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pay_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, the missing-view message can only ever name spin_kit.
      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a FrameLayout, before any binding is
      // built.
      return new DialogPayLoadingBinding((FrameLayout) rootView, spinKit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
