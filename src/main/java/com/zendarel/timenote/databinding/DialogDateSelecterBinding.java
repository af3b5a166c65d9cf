/*
 * Gives typed access to the date-selection dialog's views: a QMUIFrameLayout root and one
 * CalendarView. Both inflate methods build the tree and hand it to bind, which finds the calendar
 * by id and either returns a binding or throws naming the missing id; bind also accepts a tree
 * inflated elsewhere.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.zendarel.calendarview.CalendarView;
import com.zendarel.timenote.R;

public final class DialogDateSelecterBinding implements ViewBinding {
  @NonNull
  public final QMUIFrameLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  public DialogDateSelecterBinding(@NonNull QMUIFrameLayout rootView,
      @NonNull CalendarView calendarView) {
    this.rootView = rootView;
    this.calendarView = calendarView;
  }

  @Override
  @NonNull
  public QMUIFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateSelecterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateSelecterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the inflater from attaching it; attaching happens only in the next step, and asking for it
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_date_selecter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateSelecterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a QMUIFrameLayout; any other root throws
      // ClassCastException.
      return new DialogDateSelecterBinding((QMUIFrameLayout) rootView, calendarView);
    }
    // Reached only through the break, with id still set to the failed lookup, so the message
    // carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
