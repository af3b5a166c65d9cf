/*
 * Gives typed access to the item_voice_text layout, a ConstraintLayout holding speech text, a
 * timeline view, a timeline dot image and a time label. inflate builds the tree and delegates to
 * bind, and bind can also wrap a view inflated elsewhere. The id time_line is a plain View here
 * but an ImageView in ItemViewVoiceTextBinding; each binding assigns it only within its own
 * layout. A missing child makes bind throw instead of returning.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class ItemVoiceTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView speechText;

  @NonNull
  public final View timeLine;

  @NonNull
  public final ImageView timeLineDot;

  @NonNull
  public final TextView timeLineTime;

  public ItemVoiceTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView speechText,
      @NonNull View timeLine, @NonNull ImageView timeLineDot, @NonNull TextView timeLineTime) {
    this.rootView = rootView;
    this.speechText = speechText;
    this.timeLine = timeLine;
    this.timeLineDot = timeLineDot;
    this.timeLineTime = timeLineTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no parent layout parameters apply and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is done below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_voice_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceTextBinding bind(@NonNull View rootView) {
    // id holds the view to report when a required child is missing.
    int id;
    missingId: {
      // If both speechText and time_line_time are missing, id still holds R.id.speechText at the
      // break, so only that name is reported.
      id = R.id.speechText;
      TextView speechText = ViewBindings.findChildViewById(rootView, id);
      if (speechText == null) {
        break missingId;
      }

      id = R.id.time_line;
      // Kept as plain View, so the child with this id may be of any view class.
      View timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      id = R.id.time_line_dot;
      ImageView timeLineDot = ViewBindings.findChildViewById(rootView, id);
      if (timeLineDot == null) {
        break missingId;
      }

      id = R.id.time_line_time;
      TextView timeLineTime = ViewBindings.findChildViewById(rootView, id);
      if (timeLineTime == null) {
        break missingId;
      }

      return new ItemVoiceTextBinding((ConstraintLayout) rootView, speechText, timeLine,
          timeLineDot, timeLineTime);
    }
    // The reported name comes from the last id assigned before the break, which is the first
    // missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
