/*
 * Binds the log-out dialog layout: a FrameLayout root with an ImageView, a LinearLayout loading
 * group and four TextViews. Either inflate method builds the tree and passes it to bind, which
 * finds the six children by id in field order. It returns a binding only when all are present; the
 * first absent one stops the search and is named in the thrown exception.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogLogOutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from the view whose id is iamge1; the field name and the id differ, so search the
   * layout for that id.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout loadingGroup;

  @NonNull
  public final TextView logoutCancel;

  @NonNull
  public final TextView logoutConfirm;

  @NonNull
  public final TextView noteName;

  @NonNull
  public final TextView prompt;

  public DialogLogOutBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout loadingGroup, @NonNull TextView logoutCancel,
      @NonNull TextView logoutConfirm, @NonNull TextView noteName, @NonNull TextView prompt) {
    this.rootView = rootView;
    this.image = image;
    this.loadingGroup = loadingGroup;
    this.logoutCancel = logoutCancel;
    this.logoutConfirm = logoutConfirm;
    this.noteName = noteName;
    this.prompt = prompt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogOutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the inflater never attaches, so the next step
    // attaches when asked, and a null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.dialog_log_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogOutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Order decides what is reported: with both iamge1 and prompt absent, iamge1 is named,
      // because the break skips every later lookup.
      id = R.id.iamge1;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading_group;
      LinearLayout loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.logout_cancel;
      TextView logoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (logoutCancel == null) {
        break missingId;
      }

      id = R.id.logout_confirm;
      TextView logoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (logoutConfirm == null) {
        break missingId;
      }

      id = R.id.noteName;
      TextView noteName = ViewBindings.findChildViewById(rootView, id);
      if (noteName == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root throws
      // ClassCastException.
      return new DialogLogOutBinding((FrameLayout) rootView, image, loadingGroup, logoutCancel,
          logoutConfirm, noteName, prompt);
    }
    // Reached only through a break, with id set to the failed lookup, whose resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
