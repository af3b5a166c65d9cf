/*
 * Binds the views of the fragment_ai_shorthand_guide_detail layout: a battery option row with its
 * image switch and a settings button, an image container, a classic ViewPager with its indicator
 * row, a ScrollView and an appcompat Toolbar. Both inflate methods end in bind, which searches
 * below the root for nine ids in field order. It returns a filled instance only if all nine are
 * present. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zendarel.timenote.R;

public final class FragmentAiShorthandGuideDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout only after every lookup succeeds.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout batteryOptLayout;

  /**
   * Typed as ImageView, so it has no checked state of its own; any on/off look depends on what
   * callers set on the image.
   */
  @NonNull
  public final ImageView batterySwitch;

  @NonNull
  public final TextView btnToSetting;

  @NonNull
  public final LinearLayout containerImages;

  /**
   * This is androidx.viewpager ViewPager, not ViewPager2. A ViewPager2 at this id fails the
   * implicit cast in bind.
   */
  @NonNull
  public final ViewPager guideViewpager;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final ScrollView scrollLayout;

  /**
   * This is the appcompat Toolbar. A platform android.widget.Toolbar at this id throws
   * ClassCastException in bind instead of being reported as missing.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout viewpagerLayout;

  /**
   * Assigns each view as given. Non-null values are guaranteed only when the instance comes from
   * bind.
   */
  public FragmentAiShorthandGuideDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout batteryOptLayout, @NonNull ImageView batterySwitch,
      @NonNull TextView btnToSetting, @NonNull LinearLayout containerImages,
      @NonNull ViewPager guideViewpager, @NonNull LinearLayout indicatorLayout,
      @NonNull ScrollView scrollLayout, @NonNull Toolbar toolbar,
      @NonNull LinearLayout viewpagerLayout) {
    this.rootView = rootView;
    this.batteryOptLayout = batteryOptLayout;
    this.batterySwitch = batterySwitch;
    this.btnToSetting = btnToSetting;
    this.containerImages = containerImages;
    this.guideViewpager = guideViewpager;
    this.indicatorLayout = indicatorLayout;
    this.scrollLayout = scrollLayout;
    this.toolbar = toolbar;
    this.viewpagerLayout = viewpagerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiShorthandGuideDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiShorthandGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root, not the parent, comes back. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_ai_shorthand_guide_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiShorthandGuideDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the exception names the
      // earliest one.
      id = R.id.battery_opt_layout;
      LinearLayout batteryOptLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptLayout == null) {
        break missingId;
      }

      id = R.id.battery_switch;
      ImageView batterySwitch = ViewBindings.findChildViewById(rootView, id);
      if (batterySwitch == null) {
        break missingId;
      }

      id = R.id.btn_to_setting;
      TextView btnToSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnToSetting == null) {
        break missingId;
      }

      id = R.id.container_images;
      LinearLayout containerImages = ViewBindings.findChildViewById(rootView, id);
      if (containerImages == null) {
        break missingId;
      }

      id = R.id.guide_viewpager;
      ViewPager guideViewpager = ViewBindings.findChildViewById(rootView, id);
      if (guideViewpager == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager_layout;
      LinearLayout viewpagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed.
      return new FragmentAiShorthandGuideDetailBinding((ConstraintLayout) rootView, batteryOptLayout,
          batterySwitch, btnToSetting, containerImages, guideViewpager, indicatorLayout,
          scrollLayout, toolbar, viewpagerLayout);
    }
    // Example: if battery_opt_layout is found but battery_switch is not, id holds
    // R.id.battery_switch, and the message carries that name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
