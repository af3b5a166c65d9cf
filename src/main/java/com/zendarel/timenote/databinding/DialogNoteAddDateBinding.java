/*
 * Binds the dialog_note_add_date layout: it inflates or takes its LinearLayout root and finds the
 * single add_date_cancel text, failing by name if that view is absent.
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

public final class DialogNoteAddDateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addDateCancel;

  public DialogNoteAddDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addDateCancel) {
    this.rootView = rootView;
    this.addDateCancel = addDateCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteAddDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteAddDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout parameters during inflation; attaching is done
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_note_add_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteAddDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_date_cancel;
      TextView addDateCancel = ViewBindings.findChildViewById(rootView, id);
      if (addDateCancel == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; the root must really be a LinearLayout, or the
      // cast throws.
      return new DialogNoteAddDateBinding((LinearLayout) rootView, addDateCancel);
    }
    // The only id that can be reported here is add_date_cancel, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
