/*
 * Wraps the punch-card item layout, a LinearLayout root holding a nested punchCardList layout, a
 * NoteEditText subtitle and a title icon. Callers get the root from getRoot and the children from
 * the public final fields. Both inflate overloads end in bind, which resolves the three children
 * by ID in the order punch_card_list, sub_title, title_icon and throws on the first one missing.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplatePunchCardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout punchCardList;

  @NonNull
  public final NoteEditText subTitle;

  @NonNull
  public final ImageView titleIcon;

  public ViewTemplatePunchCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout punchCardList, @NonNull NoteEditText subTitle,
      @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.punchCardList = punchCardList;
    this.subTitle = subTitle;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplatePunchCardItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplatePunchCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach false; addView then attaches the
    // root, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_template_punch_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplatePunchCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.punch_card_list;
      // The returned view is cast to the declared type on assignment, so a view of another class
      // under this ID fails with ClassCastException rather than giving null.
      LinearLayout punchCardList = ViewBindings.findChildViewById(rootView, id);
      if (punchCardList == null) {
        break missingId;
      }

      id = R.id.sub_title;
      NoteEditText subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      return new ViewTemplatePunchCardItemBinding((LinearLayout) rootView, punchCardList, subTitle,
          titleIcon);
    }
    // The ID left in id is the one whose lookup failed, and getResourceName turns it into its
    // "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
