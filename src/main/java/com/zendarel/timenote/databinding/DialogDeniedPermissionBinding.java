/*
 * Binds the denied-permission dialog layout: a FrameLayout root with four TextViews. Either
 * inflate method builds the tree and passes it to bind, which finds agree, dontAgree, request_text
 * and request_title in that order. It returns a binding only when all four are present; otherwise
 * it throws with the resource name of the first one missing.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogDeniedPermissionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView dontAgree;

  @NonNull
  public final TextView requestText;

  @NonNull
  public final TextView requestTitle;

  public DialogDeniedPermissionBinding(@NonNull FrameLayout rootView, @NonNull TextView agree,
      @NonNull TextView dontAgree, @NonNull TextView requestText,
      @NonNull TextView requestTitle) {
    this.rootView = rootView;
    this.agree = agree;
    this.dontAgree = dontAgree;
    this.requestText = requestText;
    this.requestTitle = requestTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeniedPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeniedPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the inflater never attaches, so the next step
    // attaches when asked, and a null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.dialog_denied_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeniedPermissionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so when a view is absent the break leaves id
      // naming exactly that view.
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.dontAgree;
      TextView dontAgree = ViewBindings.findChildViewById(rootView, id);
      if (dontAgree == null) {
        break missingId;
      }

      id = R.id.request_text;
      TextView requestText = ViewBindings.findChildViewById(rootView, id);
      if (requestText == null) {
        break missingId;
      }

      id = R.id.request_title;
      TextView requestTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root throws
      // ClassCastException.
      return new DialogDeniedPermissionBinding((FrameLayout) rootView, agree, dontAgree,
          requestText, requestTitle);
    }
    // Only the first missing view is reported, because the break skips every later lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
