/*
 * Binds the item_view_voice_text layout, whose root is a ConstraintLayout, to typed references for
 * its speech text, timeline image, time label and one untyped View. inflate creates the view tree
 * and then hands it to bind, so both routes share the same validation. bind throws a
 * NullPointerException naming the first missing id rather than returning a partial object, so
 * every field of a returned instance holds a view.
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

public final class ItemViewVoiceTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView speechText;

  @NonNull
  public final ImageView timeLine;

  @NonNull
  public final TextView timeLineTime;

  @NonNull
  public final View timeLineTimeP;

  public ItemViewVoiceTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView speechText, @NonNull ImageView timeLine, @NonNull TextView timeLineTime,
      @NonNull View timeLineTimeP) {
    this.rootView = rootView;
    this.speechText = speechText;
    this.timeLine = timeLine;
    this.timeLineTime = timeLineTime;
    this.timeLineTimeP = timeLineTimeP;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewVoiceTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewVoiceTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is added to it by
    // hand after inflation.
    View root = inflater.inflate(R.layout.item_view_voice_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewVoiceTextBinding bind(@NonNull View rootView) {
    // id holds the view to report when a required child is missing.
    int id;
    missingId: {
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so a root that carries one of these ids does not satisfy the check.
      id = R.id.speechText;
      TextView speechText = ViewBindings.findChildViewById(rootView, id);
      if (speechText == null) {
        break missingId;
      }

      id = R.id.time_line;
      ImageView timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      id = R.id.time_line_time;
      TextView timeLineTime = ViewBindings.findChildViewById(rootView, id);
      if (timeLineTime == null) {
        break missingId;
      }

      id = R.id.time_line_time_p;
      // Typed as plain View, so a widget of any class with this id passes the lookup without a
      // cast failure.
      View timeLineTimeP = ViewBindings.findChildViewById(rootView, id);
      if (timeLineTimeP == null) {
        break missingId;
      }

      // This cast runs only after all four children were found; a root of another type then throws
      // ClassCastException.
      return new ItemViewVoiceTextBinding((ConstraintLayout) rootView, speechText, timeLine,
          timeLineTime, timeLineTimeP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
