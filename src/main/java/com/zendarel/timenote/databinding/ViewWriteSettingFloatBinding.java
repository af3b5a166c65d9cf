/*
 * Binds a floating settings layout whose FrameLayout root holds one QMUILinearLayout child.
 * Inflation detaches first and attaches by hand. Then bind finds that single child by ID and
 * returns a binding with it, or throws naming the ID when it is absent.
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

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zendarel.timenote.R;

public final class ViewWriteSettingFloatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final QMUILinearLayout settingLayout;

  public ViewWriteSettingFloatBinding(@NonNull FrameLayout rootView,
      @NonNull QMUILinearLayout settingLayout) {
    this.rootView = rootView;
    this.settingLayout = settingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWriteSettingFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWriteSettingFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; passing attach as true would make the inflater
    // return the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.view_write_setting_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWriteSettingFloatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting_layout;
      QMUILinearLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      // The cast assumes the given root is a FrameLayout; any other root class fails with
      // ClassCastException after the child was found.
      return new ViewWriteSettingFloatBinding((FrameLayout) rootView, settingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
