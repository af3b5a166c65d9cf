/*
 * Provides typed access to the dialog_update_help layout, whose ScrollView root holds a
 * ViewPager2, a CircleIndicator and two text views. inflate creates the tree and forwards its root
 * to bind. bind finds the four children in order and builds the binding only if each is present.
 * Otherwise it throws with the name of the first missing id.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.CircleIndicator;

public final class DialogUpdateHelpBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Found by the camelCase id R.id.iKnow, which is a different resource from the i_know id used by
   * the version-un-update binding.
   */
  @NonNull
  public final TextView iKnowText;

  /**
   * The views under R.id.indicator and R.id.update_help_viewpager must be CircleIndicator and
   * ViewPager2, as declared here. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final TextView updateHelpText;

  @NonNull
  public final ViewPager2 updateHelpViewPager;

  public DialogUpdateHelpBinding(@NonNull ScrollView rootView, @NonNull TextView iKnowText,
      @NonNull CircleIndicator indicator, @NonNull TextView updateHelpText,
      @NonNull ViewPager2 updateHelpViewPager) {
    this.rootView = rootView;
    this.iKnowText = iKnowText;
    this.indicator = indicator;
    this.updateHelpText = updateHelpText;
    this.updateHelpViewPager = updateHelpViewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.dialog_update_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateHelpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.iKnow;
      TextView iKnowText = ViewBindings.findChildViewById(rootView, id);
      if (iKnowText == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.update_help_text;
      TextView updateHelpText = ViewBindings.findChildViewById(rootView, id);
      if (updateHelpText == null) {
        break missingId;
      }

      id = R.id.update_help_viewpager;
      ViewPager2 updateHelpViewPager = ViewBindings.findChildViewById(rootView, id);
      if (updateHelpViewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView.
      return new DialogUpdateHelpBinding((ScrollView) rootView, iKnowText, indicator,
          updateHelpText, updateHelpViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
