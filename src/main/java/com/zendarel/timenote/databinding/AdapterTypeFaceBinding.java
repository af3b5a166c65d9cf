/*
 * Binds the adapter_type_face layout, a LinearLayout row with a single text label, to a typed
 * final field. inflate builds the view tree and passes it to bind. bind either finds
 * type_face_name and returns the binding, or throws a NullPointerException naming that ID.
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

public final class AdapterTypeFaceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView typeFaceName;

  public AdapterTypeFaceBinding(@NonNull LinearLayout rootView, @NonNull TextView typeFaceName) {
    this.rootView = rootView;
    this.typeFaceName = typeFaceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTypeFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the row is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTypeFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and it throws a NullPointerException
    // when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.adapter_type_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTypeFaceBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break here always reports type_face_name.
    missingId: {
      id = R.id.type_face_name;
      TextView typeFaceName = ViewBindings.findChildViewById(rootView, id);
      if (typeFaceName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException at this cast.
      return new AdapterTypeFaceBinding((LinearLayout) rootView, typeFaceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
