/*
 * Gives typed access to the view_template_travel_wish_item layout, a FrameLayout root with a
 * NoteEditText title and a WeightFlowLayout container. inflate builds the tree and passes the root
 * to bind. bind resolves the title and then the container by ID, and either builds the binding or
 * throws a NullPointerException naming the first ID it could not find.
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

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;
import com.zendarel.timenote.widget.WeightFlowLayout;

public final class ViewTemplateTravelWishItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NoteEditText itemTitle;

  @NonNull
  public final WeightFlowLayout itemWishContainer;

  public ViewTemplateTravelWishItemBinding(@NonNull FrameLayout rootView,
      @NonNull NoteEditText itemTitle, @NonNull WeightFlowLayout itemWishContainer) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.itemWishContainer = itemWishContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateTravelWishItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateTravelWishItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false, so parent only shapes layout params. With attachToParent true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.view_template_travel_wish_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateTravelWishItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // item_title is checked first, so if both children are missing only item_title is named in
      // the exception.
      id = R.id.item_title;
      NoteEditText itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_wish_container;
      WeightFlowLayout itemWishContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemWishContainer == null) {
        break missingId;
      }

      // Unlike the LinearLayout-rooted bindings here, this one needs a FrameLayout root; any other
      // type fails the cast.
      return new ViewTemplateTravelWishItemBinding((FrameLayout) rootView, itemTitle,
          itemWishContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
