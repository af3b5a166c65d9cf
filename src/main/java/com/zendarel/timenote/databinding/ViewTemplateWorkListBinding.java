/*
 * Binds a LinearLayout-rooted layout with one required child, a NoteEditText under sub_title. The
 * root itself is also exposed as listLayout. inflate creates the tree and delegates to bind. bind
 * throws a NullPointerException naming sub_title if that child is absent.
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

public final class ViewTemplateWorkListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteEditText subTitle;

  @NonNull
  public final LinearLayout listLayout;

  public ViewTemplateWorkListBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText subTitle, @NonNull LinearLayout listLayout) {
    this.rootView = rootView;
    this.subTitle = subTitle;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateWorkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root, not parent, because attach is false. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_template_work_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateWorkListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // sub_title is the only id looked up, so it is the only name the missing-id message can
      // report.
      id = R.id.sub_title;
      NoteEditText subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // listLayout is the root view, reached by a cast rather than a lookup, so it can never be
      // reported as missing.
      LinearLayout listLayout = (LinearLayout) rootView;

      return new ViewTemplateWorkListBinding((LinearLayout) rootView, subTitle, listLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
