/*
 * Gives direct access to the four text views of the dialog_cloud_storage_extra_item layout. The
 * inflate overloads build the layout and pass its root to bind. bind requires cloud_storage_text,
 * price, price_tag and size to all be present under a LinearLayout root, and otherwise throws,
 * naming the first missing one.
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

public final class DialogCloudStorageExtraItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cloudStorageText;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceTag;

  @NonNull
  public final TextView size;

  private DialogCloudStorageExtraItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cloudStorageText, @NonNull TextView price, @NonNull TextView priceTag,
      @NonNull TextView size) {
    this.rootView = rootView;
    this.cloudStorageText = cloudStorageText;
    this.price = price;
    this.priceTag = priceTag;
    this.size = size;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudStorageExtraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudStorageExtraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added to parent afterwards,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_cloud_storage_extra_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudStorageExtraItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in the order cloud_storage_text, price, price_tag, size; if price and size
    // are both absent, only price is reported, because the block exits at the first failure.
    missingId: {
      id = R.id.cloud_storage_text;
      TextView cloudStorageText = ViewBindings.findChildViewById(rootView, id);
      if (cloudStorageText == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_tag;
      TextView priceTag = ViewBindings.findChildViewById(rootView, id);
      if (priceTag == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      return new DialogCloudStorageExtraItemBinding((LinearLayout) rootView, cloudStorageText,
          price, priceTag, size);
    }
    // Converts the numeric id into its resource name so the NullPointerException message is
    // readable, for example identifying price_tag when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
