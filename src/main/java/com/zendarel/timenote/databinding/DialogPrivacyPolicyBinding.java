/*
 * Binds the dialog_privacy_policy layout: a LinearLayout root with agree and decline buttons drawn
 * as TextViews, a title text and the policy text. Callers inflate through the overloads, which
 * pass the layout root to bind. bind resolves the four TextViews in order, builds the binding, or
 * throws naming the first id missing.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  /**
   * Filled from R.id.auto_save_tulte. The field name is the camel-case form of that id, so
   * renaming either one means updating the lookup in bind.
   */
  @NonNull
  public final TextView autoSaveTulte;

  @NonNull
  public final TextView dontAgree;

  @NonNull
  public final TextView privacyPolicyText;

  public DialogPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull TextView autoSaveTulte, @NonNull TextView dontAgree,
      @NonNull TextView privacyPolicyText) {
    this.rootView = rootView;
    this.agree = agree;
    this.autoSaveTulte = autoSaveTulte;
    this.dontAgree = dontAgree;
    this.privacyPolicyText = privacyPolicyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view manually keeps the returned binding tied to the
    // layout root, whatever the caller passes.
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.auto_save_tulte;
      TextView autoSaveTulte = ViewBindings.findChildViewById(rootView, id);
      if (autoSaveTulte == null) {
        break missingId;
      }

      // This id is already camel case in the layout, unlike its neighbours. The lookup must use
      // R.id.dontAgree exactly, or the view is not found and bind throws.
      id = R.id.dontAgree;
      TextView dontAgree = ViewBindings.findChildViewById(rootView, id);
      if (dontAgree == null) {
        break missingId;
      }

      id = R.id.privacy_policy_text;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A non-LinearLayout root fails at the cast
      // instead.
      return new DialogPrivacyPolicyBinding((LinearLayout) rootView, agree, autoSaveTulte,
          dontAgree, privacyPolicyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
