/*
 * Binds a layout whose root is a single TextView. That one view is exposed both as the root and as
 * dateLabel. inflate builds the view and hands it to bind, which casts and wraps it.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendarel.timenote.R;

public final class ViewTemplateWorkDiaryDateBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView dateLabel;

  public ViewTemplateWorkDiaryDateBinding(@NonNull TextView rootView,
      @NonNull TextView dateLabel) {
    this.rootView = rootView;
    this.dateLabel = dateLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateWorkDiaryDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateWorkDiaryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching returns the new view rather than parent, so bind
    // receives the TextView. When attachToParent is true, addView attaches it, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.view_template_work_diary_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateWorkDiaryDateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    TextView dateLabel = (TextView) rootView;

    return new ViewTemplateWorkDiaryDateBinding((TextView) rootView, dateLabel);
  }
}
