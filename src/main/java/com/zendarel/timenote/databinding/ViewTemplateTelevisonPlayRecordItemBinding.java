/*
 * Holds direct references to the root LinearLayout of the view_template_televison_play_record_item
 * layout and to four NoteEditText descendants: author, bookName, date and platform. bind finds
 * each under the root in that order and throws, naming the first missing id, so an instance it
 * returns has all four set. The inflate overloads create the tree and then call bind.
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

public final class ViewTemplateTelevisonPlayRecordItemBinding implements ViewBinding {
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

  /**
   * No validation happens here; only bind guarantees the fields are non-null.
   */
  public ViewTemplateTelevisonPlayRecordItemBinding(@NonNull LinearLayout rootView,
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
  public static ViewTemplateTelevisonPlayRecordItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent, no attach: the root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateTelevisonPlayRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the item's own root as the returned view; the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.view_template_televison_play_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateTelevisonPlayRecordItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Four lookups of the same NoteEditText type run in a fixed order. If both book_name and
    // platform are absent, the break at book_name ends the block and only book_name is reported.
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

      // The cast requires the item's layout root to be a LinearLayout.
      return new ViewTemplateTelevisonPlayRecordItemBinding((LinearLayout) rootView, author,
          bookName, date, platform);
    }
    // id holds the value left by the failing step, resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
