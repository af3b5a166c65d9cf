/*
 * Binds dialog_custom_template_complete to an image, three text views and the root. inflate
 * produces the view tree and passes the root to bind. bind looks up each child by ID below the
 * root in the order complete_image, complete_text, complete_title, iKnow. It returns a holder only
 * when all are found and otherwise throws with the missing ID's name.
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

public final class DialogCustomTemplateCompleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView completeImage;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final TextView completeTitle;

  @NonNull
  public final TextView iKnow;

  /**
   * Plain field assignment with no lookup or checks, so bind is the path that ensures the views
   * are non-null.
   */
  public DialogCustomTemplateCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView completeImage, @NonNull TextView completeText,
      @NonNull TextView completeTitle, @NonNull TextView iKnow) {
    this.rootView = rootView;
    this.completeImage = completeImage;
    this.completeText = completeText;
    this.completeTitle = completeTitle;
    this.iKnow = iKnow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomTemplateCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomTemplateCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root, which bind needs. With attachToRoot true,
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_custom_template_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomTemplateCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.complete_image;
      ImageView completeImage = ViewBindings.findChildViewById(rootView, id);
      if (completeImage == null) {
        break missingId;
      }

      id = R.id.complete_text;
      TextView completeText = ViewBindings.findChildViewById(rootView, id);
      if (completeText == null) {
        break missingId;
      }

      id = R.id.complete_title;
      TextView completeTitle = ViewBindings.findChildViewById(rootView, id);
      if (completeTitle == null) {
        break missingId;
      }

      // The ID is iKnow in camel case, so the layout must declare exactly that name or bind fails
      // here.
      id = R.id.iKnow;
      TextView iKnow = ViewBindings.findChildViewById(rootView, id);
      if (iKnow == null) {
        break missingId;
      }

      return new DialogCustomTemplateCompleteBinding((LinearLayout) rootView, completeImage,
          completeText, completeTitle, iKnow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
