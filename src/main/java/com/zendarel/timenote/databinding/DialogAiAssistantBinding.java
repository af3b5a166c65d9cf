/*
 * Exposes the seventeen child views of the dialog_ai_assistant layout through one binding object
 * with a LinearLayout root. The two inflate overloads produce the root view and pass it to bind,
 * which looks up each child by id in field order, stops at the first one missing and throws with
 * that id's resource name. A binding built by bind therefore holds every listed view, including
 * eight LinearLayout containers, three plain View bars and one AnimatedHeightNestedScrollView.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.AnimatedHeightNestedScrollView;

/**
 * All eighteen fields, root included, are final, so the references never change after
 * construction.
 */
public final class DialogAiAssistantBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnAiClose;

  @NonNull
  public final ImageView btnAiSend;

  @NonNull
  public final LinearLayout chipRow1;

  @NonNull
  public final LinearLayout chipRow2;

  @NonNull
  public final EditText etAiInput;

  @NonNull
  public final LinearLayout layoutAiContent;

  @NonNull
  public final LinearLayout layoutAiFooter;

  @NonNull
  public final LinearLayout layoutAiInput;

  @NonNull
  public final LinearLayout layoutAiLoading;

  @NonNull
  public final LinearLayout layoutAiResultActions;

  @NonNull
  public final LinearLayout layoutAiResultMarkdown;

  /**
   * The three loading bars are typed only as View, so only base View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View loadingBar1;

  @NonNull
  public final View loadingBar2;

  @NonNull
  public final View loadingBar3;

  /**
   * Typed as AnimatedHeightNestedScrollView; because findChildViewById is generic, a view of
   * another class under this id would fail with ClassCastException at the assignment in bind
   * rather than return null.
   */
  @NonNull
  public final AnimatedHeightNestedScrollView scrollAiResult;

  @NonNull
  public final TextView tvAiSubtitle;

  @NonNull
  public final TextView tvAiTitle;

  /**
   * Stores the eighteen references unchanged and checks none of them; callers that skip bind have
   * to pass valid views themselves.
   */
  public DialogAiAssistantBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAiClose,
      @NonNull ImageView btnAiSend, @NonNull LinearLayout chipRow1, @NonNull LinearLayout chipRow2,
      @NonNull EditText etAiInput, @NonNull LinearLayout layoutAiContent,
      @NonNull LinearLayout layoutAiFooter, @NonNull LinearLayout layoutAiInput,
      @NonNull LinearLayout layoutAiLoading, @NonNull LinearLayout layoutAiResultActions,
      @NonNull LinearLayout layoutAiResultMarkdown, @NonNull View loadingBar1,
      @NonNull View loadingBar2, @NonNull View loadingBar3,
      @NonNull AnimatedHeightNestedScrollView scrollAiResult, @NonNull TextView tvAiSubtitle,
      @NonNull TextView tvAiTitle) {
    this.rootView = rootView;
    this.btnAiClose = btnAiClose;
    this.btnAiSend = btnAiSend;
    this.chipRow1 = chipRow1;
    this.chipRow2 = chipRow2;
    this.etAiInput = etAiInput;
    this.layoutAiContent = layoutAiContent;
    this.layoutAiFooter = layoutAiFooter;
    this.layoutAiInput = layoutAiInput;
    this.layoutAiLoading = layoutAiLoading;
    this.layoutAiResultActions = layoutAiResultActions;
    this.layoutAiResultMarkdown = layoutAiResultMarkdown;
    this.loadingBar1 = loadingBar1;
    this.loadingBar2 = loadingBar2;
    this.loadingBar3 = loadingBar3;
    this.scrollAiResult = scrollAiResult;
    this.tvAiSubtitle = tvAiSubtitle;
    this.tvAiTitle = tvAiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to the constructor, not a view looked up again.
    return rootView;
  }

  @NonNull
  public static DialogAiAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false, so the root gets
    // no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's root instead of parent; the
    // optional attach happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_ai_assistant, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiAssistantBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A missing tvAiTitle is detected only after the sixteen lookups before it succeed; the break
    // then leaves id at R.id.tvAiTitle for the throw below.
    missingId: {
      id = R.id.btnAiClose;
      ImageView btnAiClose = ViewBindings.findChildViewById(rootView, id);
      if (btnAiClose == null) {
        break missingId;
      }

      id = R.id.btnAiSend;
      ImageView btnAiSend = ViewBindings.findChildViewById(rootView, id);
      if (btnAiSend == null) {
        break missingId;
      }

      id = R.id.chipRow1;
      LinearLayout chipRow1 = ViewBindings.findChildViewById(rootView, id);
      if (chipRow1 == null) {
        break missingId;
      }

      id = R.id.chipRow2;
      LinearLayout chipRow2 = ViewBindings.findChildViewById(rootView, id);
      if (chipRow2 == null) {
        break missingId;
      }

      id = R.id.etAiInput;
      EditText etAiInput = ViewBindings.findChildViewById(rootView, id);
      if (etAiInput == null) {
        break missingId;
      }

      id = R.id.layoutAiContent;
      LinearLayout layoutAiContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiContent == null) {
        break missingId;
      }

      id = R.id.layoutAiFooter;
      LinearLayout layoutAiFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiFooter == null) {
        break missingId;
      }

      id = R.id.layoutAiInput;
      LinearLayout layoutAiInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiInput == null) {
        break missingId;
      }

      id = R.id.layoutAiLoading;
      LinearLayout layoutAiLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiLoading == null) {
        break missingId;
      }

      id = R.id.layoutAiResultActions;
      LinearLayout layoutAiResultActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiResultActions == null) {
        break missingId;
      }

      id = R.id.layoutAiResultMarkdown;
      LinearLayout layoutAiResultMarkdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiResultMarkdown == null) {
        break missingId;
      }

      id = R.id.loadingBar1;
      View loadingBar1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar1 == null) {
        break missingId;
      }

      id = R.id.loadingBar2;
      View loadingBar2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar2 == null) {
        break missingId;
      }

      id = R.id.loadingBar3;
      View loadingBar3 = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar3 == null) {
        break missingId;
      }

      id = R.id.scrollAiResult;
      AnimatedHeightNestedScrollView scrollAiResult = ViewBindings.findChildViewById(rootView, id);
      if (scrollAiResult == null) {
        break missingId;
      }

      id = R.id.tvAiSubtitle;
      TextView tvAiSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiSubtitle == null) {
        break missingId;
      }

      id = R.id.tvAiTitle;
      TextView tvAiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, so a wrong root type surfaces only after every
      // child lookup has passed.
      return new DialogAiAssistantBinding((LinearLayout) rootView, btnAiClose, btnAiSend, chipRow1,
          chipRow2, etAiInput, layoutAiContent, layoutAiFooter, layoutAiInput, layoutAiLoading,
          layoutAiResultActions, layoutAiResultMarkdown, loadingBar1, loadingBar2, loadingBar3,
          scrollAiResult, tvAiSubtitle, tvAiTitle);
    }
    // Turns the int id into its package:id/entry name for the message; views after the first
    // missing one are never searched, so one id is reported per failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
