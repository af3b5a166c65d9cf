/*
 * Wraps a small layout whose root is a LinearLayout holding two images and a text view, and gives
 * callers typed access to them. Both inflate overloads create the layout detached, optionally add
 * it to a parent, and pass the new root to bind. bind looks up the three children and throws,
 * naming the first missing id.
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

public final class ViewNoteCloudDataLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView loadingShadow;

  @NonNull
  public final ImageView synchronousPen;

  @NonNull
  public final TextView synchronousTip;

  public ViewNoteCloudDataLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loadingShadow, @NonNull ImageView synchronousPen,
      @NonNull TextView synchronousTip) {
    this.rootView = rootView;
    this.loadingShadow = loadingShadow;
    this.synchronousPen = synchronousPen;
    this.synchronousTip = synchronousTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoteCloudDataLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout attributes get no
    // parent-specific LayoutParams and the caller must add the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoteCloudDataLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams that suit parent without
    // attaching; attaching is done explicitly below, and attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.view_note_cloud_data_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoteCloudDataLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_shadow;
      ImageView loadingShadow = ViewBindings.findChildViewById(rootView, id);
      if (loadingShadow == null) {
        break missingId;
      }

      id = R.id.synchronous_pen;
      ImageView synchronousPen = ViewBindings.findChildViewById(rootView, id);
      if (synchronousPen == null) {
        break missingId;
      }

      id = R.id.synchronous_tip;
      TextView synchronousTip = ViewBindings.findChildViewById(rootView, id);
      if (synchronousTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException, even after all three children were found.
      return new ViewNoteCloudDataLoadingBinding((LinearLayout) rootView, loadingShadow,
          synchronousPen, synchronousTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
