/*
 * Gives typed access to the single ImageView of the view_ai_float_ball layout, whose root is a
 * FrameLayout. inflate inflates the layout, optionally adds it to a parent, and passes the root to
 * bind. bind looks up iv_float_ball and throws a NullPointerException naming it if it is absent.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class ViewAiFloatBallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivFloatBall;

  public ViewAiFloatBallBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivFloatBall) {
    this.rootView = rootView;
    this.ivFloatBall = ivFloatBall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiFloatBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiFloatBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; attaching is done by the
    // next step when attachToParent is true.
    View root = inflater.inflate(R.layout.view_ai_float_ball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiFloatBallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is recorded before the search so the error path below can name it. With one lookup,
      // iv_float_ball is the only id that can be reported.
      id = R.id.iv_float_ball;
      ImageView ivFloatBall = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatBall == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new ViewAiFloatBallBinding((FrameLayout) rootView, ivFloatBall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
