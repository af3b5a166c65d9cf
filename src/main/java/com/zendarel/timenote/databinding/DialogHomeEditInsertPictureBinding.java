/*
 * Binds the insert-picture dialog layout: a LinearLayout root holding two LinearLayout choices,
 * camera and picture, and a cancel TextView. Either inflate method builds the tree and passes it
 * to bind, which finds the three children by id in field order. It returns a binding only when
 * every child is present; otherwise it throws with the resource name of the first one missing.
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

public final class DialogHomeEditInsertPictureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout homeEditInsertCamera;

  @NonNull
  public final TextView homeEditInsertCancel;

  @NonNull
  public final LinearLayout homeEditInsertPicture;

  public DialogHomeEditInsertPictureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeEditInsertCamera, @NonNull TextView homeEditInsertCancel,
      @NonNull LinearLayout homeEditInsertPicture) {
    this.rootView = rootView;
    this.homeEditInsertCamera = homeEditInsertCamera;
    this.homeEditInsertCancel = homeEditInsertCancel;
    this.homeEditInsertPicture = homeEditInsertPicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeEditInsertPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached; the caller places
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeEditInsertPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens in the next step and only when
    // asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_home_edit_insert_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeEditInsertPictureBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first absent view: if home_edit_insert_camera is missing, cancel and
      // picture are never searched and camera is the one reported.
      id = R.id.home_edit_insert_camera;
      LinearLayout homeEditInsertCamera = ViewBindings.findChildViewById(rootView, id);
      if (homeEditInsertCamera == null) {
        break missingId;
      }

      id = R.id.home_edit_insert_cancel;
      TextView homeEditInsertCancel = ViewBindings.findChildViewById(rootView, id);
      if (homeEditInsertCancel == null) {
        break missingId;
      }

      id = R.id.home_edit_insert_picture;
      LinearLayout homeEditInsertPicture = ViewBindings.findChildViewById(rootView, id);
      if (homeEditInsertPicture == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new DialogHomeEditInsertPictureBinding((LinearLayout) rootView, homeEditInsertCamera,
          homeEditInsertCancel, homeEditInsertPicture);
    }
    // id still holds the failed lookup, so its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
