/*
 * Gives typed access to the reading program record layout's root and its four named children. Both
 * inflate overloads create the view tree and hand its root to bind. bind finds each child, fails
 * on the first one absent, and otherwise builds an instance whose final fields keep pointing at
 * that one tree.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateReadingProgramRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout readProgramRecord;

  @NonNull
  public final NoteEditText subTitle;

  public ViewTemplateReadingProgramRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout header, @NonNull ImageView icon,
      @NonNull LinearLayout readProgramRecord, @NonNull NoteEditText subTitle) {
    this.rootView = rootView;
    this.header = header;
    this.icon = icon;
    this.readProgramRecord = readProgramRecord;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReadingProgramRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params, so the root's layout_ attributes
    // from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReadingProgramRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching lets parent supply layout params; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_template_reading_program_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReadingProgramRecordBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A break skips the return and reaches the throw with id still holding the lookup that failed,
    // which is why id is assigned before each search.
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.read_program_record;
      LinearLayout readProgramRecord = ViewBindings.findChildViewById(rootView, id);
      if (readProgramRecord == null) {
        break missingId;
      }

      id = R.id.sub_title_read_program;
      NoteEditText subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      return new ViewTemplateReadingProgramRecordBinding((LinearLayout) rootView, header, icon,
          readProgramRecord, subTitle);
    }
    // For a layout lacking both read_program_record and sub_title_read_program, only
    // read_program_record is named, since the checks stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
