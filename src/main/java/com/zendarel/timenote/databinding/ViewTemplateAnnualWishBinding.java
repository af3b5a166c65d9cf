/*
 * Maps the annual wish layout to a binding holding its LinearLayout root, a nested LinearLayout
 * and a NoteEditText. Callers either inflate the layout or bind an existing root; bind requires
 * annual_wish_list and sub_title beneath the root and throws naming the first one absent.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateAnnualWishBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A LinearLayout child found under R.id.annual_wish_list, distinct from the root, which is also
   * a LinearLayout.
   */
  @NonNull
  public final LinearLayout annualWishList;

  @NonNull
  public final NoteEditText subTitleText;

  public ViewTemplateAnnualWishBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout annualWishList, @NonNull NoteEditText subTitleText) {
    this.rootView = rootView;
    this.annualWishList = annualWishList;
    this.subTitleText = subTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateAnnualWishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateAnnualWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards means the view joins the parent once; letting the
    // inflater attach as well would make addView fail because the child would already have a
    // parent.
    View root = inflater.inflate(R.layout.view_template_annual_wish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateAnnualWishBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order annual_wish_list then sub_title, so if both are absent the
    // exception reports annual_wish_list.
    missingId: {
      id = R.id.annual_wish_list;
      LinearLayout annualWishList = ViewBindings.findChildViewById(rootView, R.id.annual_wish_list);
      if (annualWishList == null) {
        break missingId;
      }

      id = R.id.sub_title;
      NoteEditText subTitleText = ViewBindings.findChildViewById(rootView, R.id.sub_title);
      if (subTitleText == null) {
        break missingId;
      }

      return new ViewTemplateAnnualWishBinding((LinearLayout) rootView, annualWishList,
          subTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
