/*
 * Binds the dialog_widget_help layout, a LinearLayout root with a CircleIndicator, a help
 * TextView, a ViewPager2 and a close ImageView. inflate hands the inflated root to bind, which
 * looks up indicator, update_help_text, update_help_viewpager and widget_help_close in that order
 * and builds the binding only when every lookup succeeds. The id of the first failed lookup is
 * turned into its resource name and thrown in a NullPointerException.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.CircleIndicator;

public final class DialogWidgetHelpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final ViewPager2 helpPager;

  @NonNull
  public final ImageView closeButton;

  public DialogWidgetHelpBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator indicator, @NonNull TextView helpText,
      @NonNull ViewPager2 helpPager, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.helpText = helpText;
    this.helpPager = helpPager;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWidgetHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWidgetHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attachment happens in the next step and only on
    // request, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_widget_help, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWidgetHelpBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.update_help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.update_help_viewpager;
      // The pager must sit under the root with this id; if it is absent, bind stops here and
      // reports update_help_viewpager by name.
      ViewPager2 helpPager = ViewBindings.findChildViewById(rootView, id);
      if (helpPager == null) {
        break missingId;
      }

      id = R.id.widget_help_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new DialogWidgetHelpBinding((LinearLayout) rootView, indicator, helpText,
          helpPager, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
