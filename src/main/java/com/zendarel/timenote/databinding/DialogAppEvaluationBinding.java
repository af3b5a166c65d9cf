/*
 * Gives typed access to the views of the dialog_app_evaluation layout: a LinearLayout root, one
 * ImageView and four TextViews. The field names differ from their layout IDs; for example,
 * noteName comes from editNoteName and closeButton from evaluate_close. Callers get an instance
 * through inflate or by passing an already inflated view to bind, which fails unless all five
 * children exist.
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

public final class DialogAppEvaluationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView noteName;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView evaluateButton;

  @NonNull
  public final TextView feedbackButton;

  public DialogAppEvaluationBinding(@NonNull LinearLayout rootView, @NonNull TextView noteName,
      @NonNull ImageView closeButton, @NonNull TextView title, @NonNull TextView evaluateButton,
      @NonNull TextView feedbackButton) {
    this.rootView = rootView;
    this.noteName = noteName;
    this.closeButton = closeButton;
    this.title = title;
    this.evaluateButton = evaluateButton;
    this.feedbackButton = feedbackButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root carries no layout
    // parameters supplied by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.dialog_app_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppEvaluationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: editNoteName, evaluate_close, title, to_evaluate, to_feedback.
    // The first one that returns null breaks out with id still set to it, and all later lookups
    // are skipped.
    missingId: {
      id = R.id.editNoteName;
      TextView noteName = ViewBindings.findChildViewById(rootView, id);
      if (noteName == null) {
        break missingId;
      }

      id = R.id.evaluate_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_evaluate;
      TextView evaluateButton = ViewBindings.findChildViewById(rootView, id);
      if (evaluateButton == null) {
        break missingId;
      }

      id = R.id.to_feedback;
      TextView feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      return new DialogAppEvaluationBinding((LinearLayout) rootView, noteName, closeButton, title,
          evaluateButton, feedbackButton);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, so the exception
    // reports, for example, package:id/to_evaluate rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
