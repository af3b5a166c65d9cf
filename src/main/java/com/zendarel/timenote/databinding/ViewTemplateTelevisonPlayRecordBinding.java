/*
 * Holds direct references to the root LinearLayout of the view_template_televison_play_record
 * layout and to its header, readProgramRecord and subTitle descendants. Both inflate overloads
 * build the tree and hand it to bind. bind looks the three views up in that order and throws on
 * the first one absent, so an instance it returns has no null fields.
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

public final class ViewTemplateTelevisonPlayRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout readProgramRecord;

  @NonNull
  public final NoteEditText subTitle;

  /**
   * Keeps the four views as passed; any null check happens in bind, not here.
   */
  public ViewTemplateTelevisonPlayRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout header, @NonNull LinearLayout readProgramRecord,
      @NonNull NoteEditText subTitle) {
    this.rootView = rootView;
    this.header = header;
    this.readProgramRecord = readProgramRecord;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateTelevisonPlayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateTelevisonPlayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters. Attaching is done
    // separately below, so bind receives the layout root.
    View root = inflater.inflate(R.layout.view_template_televison_play_record, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateTelevisonPlayRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // For example, with header present and read_program_record missing, id still holds
    // read_program_record at the break and the exception names it. In that case sub_title is never
    // looked up.
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.read_program_record;
      LinearLayout readProgramRecord = ViewBindings.findChildViewById(rootView, id);
      if (readProgramRecord == null) {
        break missingId;
      }

      id = R.id.sub_title;
      NoteEditText subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even though every
      // child was found.
      return new ViewTemplateTelevisonPlayRecordBinding((LinearLayout) rootView, header,
          readProgramRecord, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
