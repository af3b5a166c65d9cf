/*
 * Provides typed access to dialog_custom_template_delete: a cancel TextView, a delete
 * RoundTextView and a template name TextView under a LinearLayout root. inflate builds and
 * optionally attaches the tree. bind then resolves the three IDs in order and either builds the
 * holder or throws, naming the first missing one.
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

import net.csdn.roundview.RoundTextView;

public final class DialogCustomTemplateDeleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * bind assigns the lookup result to this type, so a view of another type under the ID delete
   * throws ClassCastException.
   */
  @NonNull
  public final RoundTextView delete;

  @NonNull
  public final TextView templateName;

  public DialogCustomTemplateDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull RoundTextView delete, @NonNull TextView templateName) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.delete = delete;
    this.templateName = templateName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomTemplateDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomTemplateDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as true needs a non-null parent, since addView below is called on it
    // directly.
    View root = inflater.inflate(R.layout.dialog_custom_template_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomTemplateDeleteBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on a break, it names the view that was not found.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      RoundTextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.template_name;
      TextView templateName = ViewBindings.findChildViewById(rootView, id);
      if (templateName == null) {
        break missingId;
      }

      return new DialogCustomTemplateDeleteBinding((LinearLayout) rootView, cancel, delete,
          templateName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
