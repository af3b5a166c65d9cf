/*
 * Binds the template weight selector dialog layout, with a LinearLayout root, to six required
 * children. These are cancel and confirm TextViews, one TextView with id dot, two WheelViews with
 * ids options1 and options2, and a FrameLayout top bar. inflate creates the tree, and bind finds
 * each child under the root in a fixed order before building the holder, or throws
 * NullPointerException naming the first absent id. Ids shared with the time selector, such as dot
 * and options1, resolve independently because each lookup is scoped to the root passed in.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timepicker.view.WheelView;

public final class DialogTemplateWeightSelecorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView dot;

  @NonNull
  public final WheelView firstOptions;

  @NonNull
  public final WheelView secondOptions;

  @NonNull
  public final FrameLayout topBar;

  public DialogTemplateWeightSelecorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton, @NonNull TextView dot,
      @NonNull WheelView firstOptions, @NonNull WheelView secondOptions,
      @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dot = dot;
    this.firstOptions = firstOptions;
    this.secondOptions = secondOptions;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplateWeightSelecorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplateWeightSelecorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root; when
    // attachToParent is true, addView on a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_template_weight_selecor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplateWeightSelecorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Adding a required view means a new field, a constructor parameter and one more lookup block
    // here before the return. Any lookup that yields null skips straight to the error.
    missingId: {
      id = R.id.dialog_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_confirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.options1;
      WheelView firstOptions = ViewBindings.findChildViewById(rootView, id);
      if (firstOptions == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView secondOptions = ViewBindings.findChildViewById(rootView, id);
      if (secondOptions == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Only reached with all six views non-null; the root must be a LinearLayout for the cast to
      // succeed.
      return new DialogTemplateWeightSelecorBinding((LinearLayout) rootView, cancelButton,
          confirmButton, dot, firstOptions, secondOptions, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
