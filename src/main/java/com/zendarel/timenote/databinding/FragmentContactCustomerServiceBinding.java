/*
 * Wraps the fragment_contact_customer_service layout in typed fields; its ConstraintLayout root
 * holds a Toolbar and two TextViews. inflate builds the tree and passes it to bind, which finds
 * the three views by id and throws with the missing id's name if any is absent.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class FragmentContactCustomerServiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView openFileName;

  @NonNull
  public final TextView saveCode;

  @NonNull
  public final Toolbar toolbar;

  public FragmentContactCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView openFileName, @NonNull TextView saveCode, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.openFileName = openFileName;
    this.saveCode = saveCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It receives the root through addView just when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_contact_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactCustomerServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order openFileName, save_code, toolbar, and the first missing one ends the
    // block with id left pointing at it.
    missingId: {
      id = R.id.openFileName;
      TextView openFileName = ViewBindings.findChildViewById(rootView, id);
      if (openFileName == null) {
        break missingId;
      }

      id = R.id.save_code;
      TextView saveCode = ViewBindings.findChildViewById(rootView, id);
      if (saveCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached when all three lookups succeed; the root must be a ConstraintLayout for the cast.
      return new FragmentContactCustomerServiceBinding((ConstraintLayout) rootView, openFileName,
          saveCode, toolbar);
    }
    // Builds the message from the resource name of whichever id broke out, for example save_code
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
