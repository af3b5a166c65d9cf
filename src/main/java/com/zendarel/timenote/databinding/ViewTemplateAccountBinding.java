/*
 * Binds view_template_account, whose LinearLayout root contains eleven required views: two image
 * buttons, three LinearLayouts, two NoteEditText fields, a QMUIFrameLayout and three text labels.
 * inflate builds the tree and hands its root to bind. bind checks the eleven ids one after another
 * and returns a binding that exposes each view as a final field. If any id is absent, bind stops
 * at it and throws a NullPointerException whose message carries that id's resource name, so a
 * partial binding is never returned.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton accountAdd;

  @NonNull
  public final LinearLayout accountBg;

  @NonNull
  public final LinearLayout accountList;

  @NonNull
  public final ImageButton accountRemove;

  /**
   * A NoteEditText rather than a plain TextView, so the layout must declare that class under
   * account_sum.
   */
  @NonNull
  public final NoteEditText accountSum;

  /**
   * Found by account_sum_layout and typed as the QMUI frame layout, so the layout must use that
   * class for this id.
   */
  @NonNull
  public final QMUIFrameLayout accountSumLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final TextView income;

  @NonNull
  public final TextView spending;

  @NonNull
  public final NoteEditText templateTitle;

  public ViewTemplateAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton accountAdd, @NonNull LinearLayout accountBg,
      @NonNull LinearLayout accountList, @NonNull ImageButton accountRemove,
      @NonNull NoteEditText accountSum, @NonNull QMUIFrameLayout accountSumLayout,
      @NonNull TextView date, @NonNull LinearLayout dateContainer, @NonNull TextView income,
      @NonNull TextView spending, @NonNull NoteEditText templateTitle) {
    this.rootView = rootView;
    this.accountAdd = accountAdd;
    this.accountBg = accountBg;
    this.accountList = accountList;
    this.accountRemove = accountRemove;
    this.accountSum = accountSum;
    this.accountSumLayout = accountSumLayout;
    this.date = date;
    this.dateContainer = dateContainer;
    this.income = income;
    this.spending = spending;
    this.templateTitle = templateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent and leaves it detached; the caller attaches getRoot() itself.
   */
  @NonNull
  public static ViewTemplateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout parameters; the optional attach below calls
    // addView directly and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_template_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateAccountBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in declaration order, and each overwrites id first. If, say, income is
    // missing, the first eight succeed, id ends as R.id.income, and spending and template_title
    // are never looked up.
    missingId: {
      id = R.id.account_add;
      ImageButton accountAdd = ViewBindings.findChildViewById(rootView, id);
      if (accountAdd == null) {
        break missingId;
      }

      id = R.id.account_bg;
      LinearLayout accountBg = ViewBindings.findChildViewById(rootView, id);
      if (accountBg == null) {
        break missingId;
      }

      id = R.id.account_list;
      LinearLayout accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.account_remove;
      ImageButton accountRemove = ViewBindings.findChildViewById(rootView, id);
      if (accountRemove == null) {
        break missingId;
      }

      id = R.id.account_sum;
      // The result is assigned to a NoteEditText variable, so a view of another class under
      // account_sum throws ClassCastException here instead of the missing-id exception.
      NoteEditText accountSum = ViewBindings.findChildViewById(rootView, id);
      if (accountSum == null) {
        break missingId;
      }

      id = R.id.account_sum_layout;
      QMUIFrameLayout accountSumLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountSumLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.income;
      TextView income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.spending;
      TextView spending = ViewBindings.findChildViewById(rootView, id);
      if (spending == null) {
        break missingId;
      }

      id = R.id.template_title;
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      // All eleven children are non-null at this point; the root cast requires a LinearLayout.
      return new ViewTemplateAccountBinding((LinearLayout) rootView, accountAdd, accountBg,
          accountList, accountRemove, accountSum, accountSumLayout, date, dateContainer, income,
          spending, templateTitle);
    }
    // Only reached through a break, so id always holds the failed lookup's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
