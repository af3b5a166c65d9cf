/*
 * Holds direct references to the root LinearLayout of the view_template_self_discipline layout and
 * to seven of its descendants, so callers reach them without repeated lookups. Both inflate
 * overloads end in bind, which resolves every child once and then either returns a fully populated
 * instance or throws. An instance returned by bind therefore never holds a null view. The
 * one-argument inflate passes no parent, and the three-argument form attaches to its parent only
 * on request.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.calendarview.CalendarView;
import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;
import com.zendarel.timenote.widget.WeightFlowLayout;

public final class ViewTemplateSelfDisciplineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView currentDate;

  @NonNull
  public final NoteEditText mTemplateTitle;

  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public final ImageView previousMonth;

  @NonNull
  public final WeightFlowLayout punchCardTypeContainer;

  @NonNull
  public final NoteEditText punchcardSummary;

  /**
   * Stores the views as given, with no null or type checks. Only bind verifies that each one was
   * found, so direct callers must supply non-null views themselves.
   */
  public ViewTemplateSelfDisciplineBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendarView, @NonNull TextView currentDate,
      @NonNull NoteEditText mTemplateTitle, @NonNull ImageView nextMonth,
      @NonNull ImageView previousMonth, @NonNull WeightFlowLayout punchCardTypeContainer,
      @NonNull NoteEditText punchcardSummary) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.currentDate = currentDate;
    this.mTemplateTitle = mTemplateTitle;
    this.nextMonth = nextMonth;
    this.previousMonth = previousMonth;
    this.punchCardTypeContainer = punchCardTypeContainer;
    this.punchcardSummary = punchcardSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateSelfDisciplineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateSelfDisciplineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root rather than the
    // parent. A non-null parent only supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.view_template_self_discipline, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateSelfDisciplineBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each step writes id before its lookup, so a break leaves id naming the view that failed. For
    // example, with calendarView found but current_date absent, the block exits at the second
    // check and the message names current_date.
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.current_date;
      TextView currentDate = ViewBindings.findChildViewById(rootView, id);
      if (currentDate == null) {
        break missingId;
      }

      id = R.id.mTemplateTitle;
      NoteEditText mTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTemplateTitle == null) {
        break missingId;
      }

      id = R.id.next_month;
      ImageView nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.previous_month;
      ImageView previousMonth = ViewBindings.findChildViewById(rootView, id);
      if (previousMonth == null) {
        break missingId;
      }

      id = R.id.punch_card_type_container;
      WeightFlowLayout punchCardTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (punchCardTypeContainer == null) {
        break missingId;
      }

      id = R.id.punchcard_summary;
      NoteEditText punchcardSummary = ViewBindings.findChildViewById(rootView, id);
      if (punchcardSummary == null) {
        break missingId;
      }

      // All seven children were found, but this cast still throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new ViewTemplateSelfDisciplineBinding((LinearLayout) rootView, calendarView,
          currentDate, mTemplateTitle, nextMonth, previousMonth, punchCardTypeContainer,
          punchcardSummary);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name of the
    // stored id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
