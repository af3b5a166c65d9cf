/*
 * Wraps the dialog_account_spending layout, whose root is a QMUILinearLayout, in a binding with
 * typed fields for ten child views. Both inflate overloads pass through bind, which resolves the
 * children in field order and throws a NullPointerException naming the first absent id, so a
 * binding returned by bind holds no null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zendarel.timenote.R;

public final class DialogAccountSpendingBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final TextView income;

  @NonNull
  public final TextView spending;

  @NonNull
  public final ImageView spendingCancel;

  /**
   * Only located here; no adapter or layout manager is attached by this class, so the caller has
   * to set them before the list can show rows.
   */
  @NonNull
  public final RecyclerView spendingList;

  @NonNull
  public final LinearLayout typeButtonContainer;

  @NonNull
  public final TextView typeDaily;

  @NonNull
  public final TextView typeFamily;

  @NonNull
  public final TextView typeLife;

  @NonNull
  public final TextView typeOther;

  @NonNull
  public final TextView typeWork;

  /**
   * Assigns each argument to its field without checking it; only bind verifies that the views
   * exist.
   */
  public DialogAccountSpendingBinding(@NonNull QMUILinearLayout rootView,
      @NonNull TextView income, @NonNull TextView spending, @NonNull ImageView spendingCancel,
      @NonNull RecyclerView spendingList, @NonNull LinearLayout typeButtonContainer,
      @NonNull TextView typeDaily, @NonNull TextView typeFamily, @NonNull TextView typeLife,
      @NonNull TextView typeOther, @NonNull TextView typeWork) {
    this.rootView = rootView;
    this.income = income;
    this.spending = spending;
    this.spendingCancel = spendingCancel;
    this.spendingList = spendingList;
    this.typeButtonContainer = typeButtonContainer;
    this.typeDaily = typeDaily;
    this.typeFamily = typeFamily;
    this.typeLife = typeLife;
    this.typeOther = typeOther;
    this.typeWork = typeWork;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountSpendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountSpendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root itself; when
    // parent is non-null it is still used to create matching layout params.
    View root = inflater.inflate(R.layout.dialog_account_spending, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, else this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountSpendingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order income, spending, spending_cancel and on to type_work; if type_life
    // is absent, the block breaks with id equal to R.id.type_life, and type_other and type_work
    // are never searched.
    missingId: {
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

      id = R.id.spending_cancel;
      ImageView spendingCancel = ViewBindings.findChildViewById(rootView, id);
      if (spendingCancel == null) {
        break missingId;
      }

      id = R.id.spending_list;
      RecyclerView spendingList = ViewBindings.findChildViewById(rootView, id);
      if (spendingList == null) {
        break missingId;
      }

      id = R.id.type_button_container;
      LinearLayout typeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeButtonContainer == null) {
        break missingId;
      }

      id = R.id.type_daily;
      TextView typeDaily = ViewBindings.findChildViewById(rootView, id);
      if (typeDaily == null) {
        break missingId;
      }

      id = R.id.type_family;
      TextView typeFamily = ViewBindings.findChildViewById(rootView, id);
      if (typeFamily == null) {
        break missingId;
      }

      id = R.id.type_life;
      TextView typeLife = ViewBindings.findChildViewById(rootView, id);
      if (typeLife == null) {
        break missingId;
      }

      id = R.id.type_other;
      TextView typeOther = ViewBindings.findChildViewById(rootView, id);
      if (typeOther == null) {
        break missingId;
      }

      id = R.id.type_work;
      TextView typeWork = ViewBindings.findChildViewById(rootView, id);
      if (typeWork == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a QMUILinearLayout, even when every
      // child was found.
      return new DialogAccountSpendingBinding((QMUILinearLayout) rootView, income, spending,
          spendingCancel, spendingList, typeButtonContainer, typeDaily, typeFamily, typeLife,
          typeOther, typeWork);
    }
    // Converts the recorded id to its resource name so the exception message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
