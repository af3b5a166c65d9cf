/*
 * Holds the four text editors of a reading record item row, author, bookName, date and platform,
 * all NoteEditText children of a LinearLayout root. bind finds them in that order and throws
 * naming the first absent id. Otherwise it returns an instance whose final fields reference views
 * of the given root.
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

public final class ViewTemplateReadingRecordItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteEditText author;

  @NonNull
  public final NoteEditText bookName;

  @NonNull
  public final NoteEditText date;

  @NonNull
  public final NoteEditText platform;

  public ViewTemplateReadingRecordItemBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText author, @NonNull NoteEditText bookName, @NonNull NoteEditText date,
      @NonNull NoteEditText platform) {
    this.rootView = rootView;
    this.author = author;
    this.bookName = bookName;
    this.date = date;
    this.platform = platform;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReadingRecordItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a detached row that the caller must add to a container itself, where it gets default
    // layout params from that container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReadingRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_template_reading_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReadingRecordItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup sets id first so that, if it breaks out, the code after the block knows which
    // view was missing.
    missingId: {
      id = R.id.author;
      NoteEditText author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_name;
      NoteEditText bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.date;
      NoteEditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.platform;
      NoteEditText platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException after all four
      // children were found.
      return new ViewTemplateReadingRecordItemBinding((LinearLayout) rootView, author, bookName,
          date, platform);
    }
    // For example, a row without a date field passes author and book_name, breaks at date, and the
    // exception message carries the date id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
