/*
 * Binds dialog_custom_template_more, whose root is a RoundLinearLayout, to its cancel, delete and
 * rename text views. inflate builds the view tree and delegates to bind. bind resolves the three
 * children in order and returns only once each one is present. Otherwise it reports the first
 * missing ID through a NullPointerException.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

import net.csdn.roundview.RoundLinearLayout;

public final class DialogCustomTemplateMoreBinding implements ViewBinding {
  /**
   * bind casts the given root to RoundLinearLayout, so binding a tree with another root type fails
   * with ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView deleteCustomTemplate;

  @NonNull
  public final TextView renameCustomTemplate;

  public DialogCustomTemplateMoreBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView deleteCustomTemplate,
      @NonNull TextView renameCustomTemplate) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.deleteCustomTemplate = deleteCustomTemplate;
    this.renameCustomTemplate = renameCustomTemplate;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomTemplateMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomTemplateMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout params during inflation. The root is then added to
    // it only if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_custom_template_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomTemplateMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete_custom_template;
      TextView deleteCustomTemplate = ViewBindings.findChildViewById(rootView, id);
      if (deleteCustomTemplate == null) {
        break missingId;
      }

      id = R.id.rename_custom_template;
      TextView renameCustomTemplate = ViewBindings.findChildViewById(rootView, id);
      if (renameCustomTemplate == null) {
        break missingId;
      }

      return new DialogCustomTemplateMoreBinding((RoundLinearLayout) rootView, cancel,
          deleteCustomTemplate, renameCustomTemplate);
    }
    // Reached only by a break. id is the ID of the absent view, and its full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
