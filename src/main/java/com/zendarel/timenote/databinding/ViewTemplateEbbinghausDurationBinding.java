/*
 * Holds typed references to the views of the view_template_ebbinghaus_duration layout, whose root
 * is a RoundLinearLayout. inflate builds that layout and passes its root to bind. bind requires
 * four children by id and throws NullPointerException naming the first one absent. Once the
 * binding is built, its fields never change.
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
import com.zendarel.timenote.ui.note.component.NoteEditText;

import net.csdn.roundview.RoundLinearLayout;
import net.csdn.roundview.RoundTextView;

public final class ViewTemplateEbbinghausDurationBinding implements ViewBinding {
  /**
   * Typed as the library RoundLinearLayout, so bind's cast fails with ClassCastException if the
   * layout root is any other class.
   */
  @NonNull
  public final net.csdn.roundview.RoundLinearLayout rootView;

  @NonNull
  public final ImageView completionState;

  @NonNull
  public final FrameLayout completionStateContainer;

  @NonNull
  public final RoundTextView duration;

  @NonNull
  public final NoteEditText endTime;

  /**
   * Assigns the four children and the root without checking them; bind supplies only views it has
   * found.
   */
  public ViewTemplateEbbinghausDurationBinding(
      @NonNull net.csdn.roundview.RoundLinearLayout rootView, @NonNull ImageView completionState,
      @NonNull FrameLayout completionStateContainer, @NonNull RoundTextView duration,
      @NonNull NoteEditText endTime) {
    this.rootView = rootView;
    this.completionState = completionState;
    this.completionStateContainer = completionStateContainer;
    this.duration = duration;
    this.endTime = endTime;
  }

  @Override
  @NonNull
  public net.csdn.roundview.RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateEbbinghausDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateEbbinghausDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned, not parent, because attachToRoot is false; attaching happens
    // below only on request.
    View root = inflater.inflate(R.layout.view_template_ebbinghaus_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateEbbinghausDurationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so the error below names whichever of the four was not
    // found first, in the order completion_state, completion_state_container, duration, end_time.
    missingId: {
      id = R.id.completion_state;
      ImageView completionState = ViewBindings.findChildViewById(rootView, id);
      if (completionState == null) {
        break missingId;
      }

      id = R.id.completion_state_container;
      FrameLayout completionStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (completionStateContainer == null) {
        break missingId;
      }

      id = R.id.duration;
      RoundTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.end_time;
      NoteEditText endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      return new ViewTemplateEbbinghausDurationBinding((net.csdn.roundview.RoundLinearLayout) rootView,
          completionState, completionStateContainer, duration, endTime);
    }
    // getResourceName expands the id for the message, for example to a package:id/end_time form
    // when end_time is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
