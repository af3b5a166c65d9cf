/*
 * Binds the template height selector dialog layout, with a ConstraintLayout root, to six required
 * children. These are cancel and confirm TextViews, a WheelView with id height_options, title and
 * unit TextViews, and a FrameLayout top bar. inflate creates the tree, and bind resolves the
 * children by id in declaration order, throwing NullPointerException with the name of the first
 * missing id. The ids dialog_cancel, dialog_confirm and top_bar are also bound by the time and
 * weight selectors. Lookups are scoped to this root, so matches come only from this dialog's tree.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timepicker.view.WheelView;

public final class DialogTemplateHeightSelecorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * Typed as WheelView from the timepicker module. A view of another class under height_options
   * throws ClassCastException in bind rather than the missing-view error.
   */
  @NonNull
  public final WheelView heightOptions;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView unit;

  public DialogTemplateHeightSelecorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton,
      @NonNull WheelView heightOptions, @NonNull TextView title, @NonNull FrameLayout topBar,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.heightOptions = heightOptions;
    this.title = title;
    this.topBar = topBar;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplateHeightSelecorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplateHeightSelecorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the inflated root as the return value;
    // attachment, when asked for, follows via addView.
    View root = inflater.inflate(R.layout.dialog_template_height_selecor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplateHeightSelecorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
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

      id = R.id.height_options;
      WheelView heightOptions = ViewBindings.findChildViewById(rootView, id);
      if (heightOptions == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root is cast to ConstraintLayout, which
      // the layout's root element must be.
      return new DialogTemplateHeightSelecorBinding((ConstraintLayout) rootView, cancelButton,
          confirmButton, heightOptions, title, topBar, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
