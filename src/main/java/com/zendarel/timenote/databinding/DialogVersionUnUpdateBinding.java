/*
 * Binds the dialog_version_un_update layout, a FrameLayout root with two text views, one for the
 * title. inflate produces the tree and passes it to bind. bind finds i_know and then title, and
 * creates the binding only if both exist.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogVersionUnUpdateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Set from R.id.i_know, a snake_case id distinct from the iKnow id in the update help binding.
   */
  @NonNull
  public final TextView iKnowText;

  @NonNull
  public final TextView titleText;

  public DialogVersionUnUpdateBinding(@NonNull FrameLayout rootView, @NonNull TextView iKnowText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iKnowText = iKnowText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVersionUnUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVersionUnUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that only addView below attaches it; a true flag with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.dialog_version_un_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVersionUnUpdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // i_know is checked before title, so with both absent the exception names i_know.
      id = R.id.i_know;
      TextView iKnowText = ViewBindings.findChildViewById(rootView, id);
      if (iKnowText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the layout root is a FrameLayout.
      return new DialogVersionUnUpdateBinding((FrameLayout) rootView, iKnowText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
