/*
 * Holds typed references to the reading-note layout, whose LinearLayout root contains fourteen
 * required children. These are two NoteEditText title fields, two bracket views, two ImageViews,
 * and four LinearLayout sections, each paired with a NoteEditText subtitle. Control flows from
 * inflate to bind to the constructor. bind must find every child, or it throws before any instance
 * exists, so no field is ever null. The book_name, bracket_left, bracket_right, left and right IDs
 * are the same ones the book-name binding looks up, so both bindings resolve those children the
 * same way.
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

public final class ViewTemplateReadindNoteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteEditText bookName;

  @NonNull
  public final View bracketLeft;

  @NonNull
  public final View bracketRight;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final LinearLayout readExcerpt;

  @NonNull
  public final NoteEditText readExcerptSubtitle;

  @NonNull
  public final LinearLayout readFeelings;

  @NonNull
  public final NoteEditText readFeelingsSubtitle;

  @NonNull
  public final LinearLayout readIntroduction;

  @NonNull
  public final NoteEditText readIntroductionSubtitle;

  @NonNull
  public final LinearLayout readSummary;

  @NonNull
  public final NoteEditText readSummarySubtitle;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final NoteEditText templateTitle;

  public ViewTemplateReadindNoteBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText bookName, @NonNull View bracketLeft, @NonNull View bracketRight,
      @NonNull ImageView leftIcon, @NonNull LinearLayout readExcerpt,
      @NonNull NoteEditText readExcerptSubtitle, @NonNull LinearLayout readFeelings,
      @NonNull NoteEditText readFeelingsSubtitle, @NonNull LinearLayout readIntroduction,
      @NonNull NoteEditText readIntroductionSubtitle, @NonNull LinearLayout readSummary,
      @NonNull NoteEditText readSummarySubtitle, @NonNull ImageView rightIcon,
      @NonNull NoteEditText templateTitle) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.bracketLeft = bracketLeft;
    this.bracketRight = bracketRight;
    this.leftIcon = leftIcon;
    this.readExcerpt = readExcerpt;
    this.readExcerptSubtitle = readExcerptSubtitle;
    this.readFeelings = readFeelings;
    this.readFeelingsSubtitle = readFeelingsSubtitle;
    this.readIntroduction = readIntroduction;
    this.readIntroductionSubtitle = readIntroductionSubtitle;
    this.readSummary = readSummary;
    this.readSummarySubtitle = readSummarySubtitle;
    this.rightIcon = rightIcon;
    this.templateTitle = templateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateReadindNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // This creates a detached tree. The caller is responsible for adding getRoot() to a parent if
    // it should appear on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateReadindNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent serves only to supply layout params for the
    // root, so inflate returns the layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.view_template_readind_note, parent, false);
    // Requires a non-null parent whenever this is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateReadindNoteBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips construction and falls through to the error below.
    // Before each lookup, id is set to the ID being searched, so it always names the view that
    // failed.
    missingId: {
      id = R.id.book_name;
      // The lookup searches the root's descendants but not the root view itself. A missing view
      // yields null rather than an exception.
      NoteEditText bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.bracket_left;
      View bracketLeft = ViewBindings.findChildViewById(rootView, id);
      if (bracketLeft == null) {
        break missingId;
      }

      id = R.id.bracket_right;
      View bracketRight = ViewBindings.findChildViewById(rootView, id);
      if (bracketRight == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // Each of the four sections is looked up as its container followed by its subtitle. For
      // example, if read_feelings is absent, the search stops there and read_feelings_subtitle is
      // never checked.
      id = R.id.read_excerpt;
      LinearLayout readExcerpt = ViewBindings.findChildViewById(rootView, id);
      if (readExcerpt == null) {
        break missingId;
      }

      id = R.id.read_excerpt_subtitle;
      NoteEditText readExcerptSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (readExcerptSubtitle == null) {
        break missingId;
      }

      id = R.id.read_feelings;
      LinearLayout readFeelings = ViewBindings.findChildViewById(rootView, id);
      if (readFeelings == null) {
        break missingId;
      }

      id = R.id.read_feelings_subtitle;
      NoteEditText readFeelingsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (readFeelingsSubtitle == null) {
        break missingId;
      }

      id = R.id.read_introduction;
      LinearLayout readIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (readIntroduction == null) {
        break missingId;
      }

      id = R.id.read_introduction_subtitle;
      NoteEditText readIntroductionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (readIntroductionSubtitle == null) {
        break missingId;
      }

      id = R.id.read_summary;
      LinearLayout readSummary = ViewBindings.findChildViewById(rootView, id);
      if (readSummary == null) {
        break missingId;
      }

      id = R.id.read_summary_subtitle;
      NoteEditText readSummarySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (readSummarySubtitle == null) {
        break missingId;
      }

      // The right icon is checked after all four sections, so a layout missing both read_summary
      // and right reports read_summary.
      id = R.id.right;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // This is the last required child. Reaching the constructor means all fourteen lookups
      // succeeded.
      id = R.id.template_title;
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the inflated or
      // supplied layout has a different root type.
      return new ViewTemplateReadindNoteBinding((LinearLayout) rootView, bookName, bracketLeft,
          bracketRight, leftIcon, readExcerpt, readExcerptSubtitle, readFeelings,
          readFeelingsSubtitle, readIntroduction, readIntroductionSubtitle, readSummary,
          readSummarySubtitle, rightIcon, templateTitle);
    }
    // id still holds the value set just before the failed lookup. getResourceName converts it to a
    // "package:type/entry" name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
