/*
 * Holds direct references to the root and two child views of adapter_item_spending, an icon and a
 * name. bind finds each child by id and fails fast if any is absent. inflate creates the layout
 * and then passes it to bind.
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

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zendarel.timenote.R;

/**
 * A view binding class for the XML resource file adapter_item_spending.xml.
 */
public final class AdapterItemSpendingBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the given view to LinearLayout, so the root
   * must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView spendingIcon;

  @NonNull
  public final TextView spendingName;

  public AdapterItemSpendingBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView spendingIcon, @NonNull TextView spendingName) {
    this.rootView = rootView;
    this.spendingIcon = spendingIcon;
    this.spendingName = spendingName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemSpendingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last looked-up id, so breaking out of this block names exactly the view
    // that was not found.
    missingId: {
      id = R.id.spending_icon;
      QMUIRadiusImageView spendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (spendingIcon == null) {
        break missingId;
      }

      id = R.id.spending_name;
      TextView spendingName = ViewBindings.findChildViewById(rootView, id);
      if (spendingName == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new AdapterItemSpendingBinding((LinearLayout) rootView, spendingIcon, spendingName);
    }
    // The message carries the resource name of the missing id, for example the spending_name entry
    // when only the icon exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AdapterItemSpendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSpendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflates without attaching so the parent supplies layout params; it is then added
    // by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_spending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
