/*
 * Binds the two children of view_note_synchronous_header, an image and a text label, under a
 * LinearLayout root. inflate creates the views and passes the root to bind. bind resolves both ids
 * in order and returns the binding, or throws naming the missing one.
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

public final class ViewNoteSynchronousHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView pen;

  @NonNull
  public final TextView tip;

  public ViewNoteSynchronousHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView pen,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.pen = pen;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is returned detached and without container layout
   * parameters.
   */
  @NonNull
  public static ViewNoteSynchronousHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoteSynchronousHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_note_synchronous_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoteSynchronousHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. If synchronous_pen is present but synchronous_tip is
    // not, id still equals R.id.synchronous_tip when the block is left, and the exception names
    // it.
    missingId: {
      id = R.id.synchronous_pen;
      ImageView pen = ViewBindings.findChildViewById(rootView, id);
      if (pen == null) {
        break missingId;
      }

      id = R.id.synchronous_tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Casting the root requires a LinearLayout; any other root type throws ClassCastException.
      return new ViewNoteSynchronousHeaderBinding((LinearLayout) rootView, pen, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
