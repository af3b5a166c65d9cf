/*
 * Holds typed references to the views of the dialog_markdown_share layout: the Markdown and PDF
 * options, their check-mark images and the cancel text. Both inflate methods end in bind, and bind
 * can also be given a view that was already inflated. bind finds all five views before it builds
 * the instance, and the final fields never change after that.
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

import com.zendarel.timenote.R;

public final class DialogMarkdownShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView checkMarkdown;

  @NonNull
  public final ImageView checkPdf;

  @NonNull
  public final LinearLayout optionMarkdown;

  @NonNull
  public final LinearLayout optionPdf;

  @NonNull
  public final TextView shareCancel;

  public DialogMarkdownShareBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkMarkdown, @NonNull ImageView checkPdf,
      @NonNull LinearLayout optionMarkdown, @NonNull LinearLayout optionPdf,
      @NonNull TextView shareCancel) {
    this.rootView = rootView;
    this.checkMarkdown = checkMarkdown;
    this.checkPdf = checkPdf;
    this.optionMarkdown = optionMarkdown;
    this.optionPdf = optionPdf;
    this.shareCancel = shareCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarkdownShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so the parent only supplies layout
   * parameters. The view is added to the parent by hand afterwards, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static DialogMarkdownShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_markdown_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarkdownShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id still set to the lookup that failed; the return is reached
    // only when all five lookups succeed.
    missingId: {
      id = R.id.check_markdown;
      ImageView checkMarkdown = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkdown == null) {
        break missingId;
      }

      id = R.id.check_pdf;
      ImageView checkPdf = ViewBindings.findChildViewById(rootView, id);
      if (checkPdf == null) {
        break missingId;
      }

      id = R.id.option_markdown;
      LinearLayout optionMarkdown = ViewBindings.findChildViewById(rootView, id);
      if (optionMarkdown == null) {
        break missingId;
      }

      id = R.id.option_pdf;
      LinearLayout optionPdf = ViewBindings.findChildViewById(rootView, id);
      if (optionPdf == null) {
        break missingId;
      }

      id = R.id.share_cancel;
      TextView shareCancel = ViewBindings.findChildViewById(rootView, id);
      if (shareCancel == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root fails here with a
      // ClassCastException.
      return new DialogMarkdownShareBinding((LinearLayout) rootView, checkMarkdown, checkPdf,
          optionMarkdown, optionPdf, shareCancel);
    }
    // For example, if check_markdown is present but check_pdf is not, the second lookup breaks and
    // the message names a resource ending in id/check_pdf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
