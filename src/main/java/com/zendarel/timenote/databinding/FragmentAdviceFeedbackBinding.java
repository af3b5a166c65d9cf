/*
 * Binds the fragment_advice_feedback layout: a ConstraintLayout root with a Toolbar, an
 * AnimatedProgressBar, a TextView and a WebView. Both inflate methods end in bind, which resolves
 * adviceToolbar, h5ProgressBar, openFileName and webView in that order. Construction happens only
 * after all four lookups return views; the first missing one is reported by resource name in a
 * NullPointerException.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.AnimatedProgressBar;

public final class FragmentAdviceFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar adviceToolbar;

  @NonNull
  public final AnimatedProgressBar h5ProgressBar;

  @NonNull
  public final TextView openFileName;

  @NonNull
  public final WebView webView;

  /**
   * Stores the views without any lookup or check; bind is the path that verifies them before
   * calling this.
   */
  public FragmentAdviceFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar adviceToolbar, @NonNull AnimatedProgressBar h5ProgressBar,
      @NonNull TextView openFileName, @NonNull WebView webView) {
    this.rootView = rootView;
    this.adviceToolbar = adviceToolbar;
    this.h5ProgressBar = h5ProgressBar;
    this.openFileName = openFileName;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdviceFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdviceFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater uses parent only for layout params; the view
    // returned is the layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.fragment_advice_feedback, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdviceFeedbackBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.adviceToolbar;
      Toolbar adviceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (adviceToolbar == null) {
        break missingId;
      }

      id = R.id.h5ProgressBar;
      AnimatedProgressBar h5ProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (h5ProgressBar == null) {
        break missingId;
      }

      id = R.id.openFileName;
      TextView openFileName = ViewBindings.findChildViewById(rootView, id);
      if (openFileName == null) {
        break missingId;
      }

      id = R.id.webView;
      // The lookup only locates the WebView; nothing in this binding configures it or loads
      // content.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type throws ClassCastException.
      return new FragmentAdviceFeedbackBinding((ConstraintLayout) rootView, adviceToolbar,
          h5ProgressBar, openFileName, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
