/*
 * Gives typed access to the single NoteEditText, template_title, in the view_template_travel_wish
 * layout, whose root is a LinearLayout. inflate builds the tree and passes its root to bind, which
 * looks the title up by ID and throws a NullPointerException naming that ID when it is missing.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateTravelWishBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteEditText templateTitle;

  public ViewTemplateTravelWishBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText templateTitle) {
    this.rootView = rootView;
    this.templateTitle = templateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateTravelWishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateTravelWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so inflation never attaches by itself. A null parent is only
    // valid with attachToParent false.
    View root = inflater.inflate(R.layout.view_template_travel_wish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateTravelWishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any break reports template_title.
      id = R.id.template_title;
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ViewTemplateTravelWishBinding((LinearLayout) rootView, templateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
