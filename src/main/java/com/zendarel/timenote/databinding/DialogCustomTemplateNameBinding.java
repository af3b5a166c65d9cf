/*
 * Holds the dialog_custom_template_name views: cancel and confirm text views and a template name
 * entry field under a LinearLayout root. Both inflate overloads end in bind. bind looks up the
 * children in the order cancel, confirm, template_name and constructs the holder only when all
 * three are present.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogCustomTemplateNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText templateName;

  /**
   * Stores references as passed. Callers that go through bind get views already checked as
   * non-null.
   */
  public DialogCustomTemplateNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull EditText templateName) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.templateName = templateName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomTemplateNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomTemplateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the call returns the layout root. Attaching happens next and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom_template_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomTemplateNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // template_name is also the ID of a TextView in the delete-template layout. Here it must be
      // an EditText, or the assignment throws ClassCastException.
      id = R.id.template_name;
      EditText templateName = ViewBindings.findChildViewById(rootView, id);
      if (templateName == null) {
        break missingId;
      }

      return new DialogCustomTemplateNameBinding((LinearLayout) rootView, cancel, confirm,
          templateName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout that lacks confirm breaks out with id equal to R.id.confirm, so the
    // message ends with that resource's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
