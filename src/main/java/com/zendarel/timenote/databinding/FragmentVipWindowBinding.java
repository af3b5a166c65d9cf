/*
 * Gives typed access to the views of the fragment_vip_window layout, so callers need no lookups by
 * id. inflate builds the view tree, adds it to the parent only when asked, and hands the root to
 * bind. bind looks up each required child by id in a fixed order. If every view is found it builds
 * the binding; if any is absent it throws a NullPointerException naming the missing resource.
 * Every field is final and is set once by the constructor, so the references stay tied to the tree
 * bind received.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.github.ybq.android.spinkit.SpinKitView;
import com.zendarel.timenote.R;

import net.csdn.roundview.RoundFrameLayout;

public final class FragmentVipWindowBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout. getRoot returns it as the top of the tree.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView agreePolicy;

  @NonNull
  public final TextView agreePolicy2;

  @NonNull
  public final ImageView agreeSelect;

  @NonNull
  public final FrameLayout buyLoading;

  @NonNull
  public final ImageView closePage;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final TextView imageNum;

  @NonNull
  public final ViewPager2 imageViewPager;

  @NonNull
  public final TextView openVip;

  @NonNull
  public final ConstraintLayout openVipLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout scrollContainer;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final ImageView tipPreferential;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvVipPriceDesc;

  @NonNull
  public final LinearLayout vipBuyWay;

  @NonNull
  public final RoundFrameLayout vipPayAlipay;

  @NonNull
  public final ImageView vipPayAlipaySelect;

  @NonNull
  public final RoundFrameLayout vipPayWx;

  @NonNull
  public final ImageView vipPayWxSelect;

  @NonNull
  public final LinearLayout vipPrice;

  @NonNull
  public final LinearLayout vipPriceLayout;

  /**
   * Stores the references without checking them. Only bind guarantees that each one is a real,
   * non-null child of rootView.
   */
  public FragmentVipWindowBinding(@NonNull FrameLayout rootView, @NonNull TextView agreePolicy,
      @NonNull TextView agreePolicy2, @NonNull ImageView agreeSelect,
      @NonNull FrameLayout buyLoading, @NonNull ImageView closePage, @NonNull ScrollView container,
      @NonNull TextView imageNum, @NonNull ViewPager2 imageViewPager, @NonNull TextView openVip,
      @NonNull ConstraintLayout openVipLayout, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout scrollContainer, @NonNull SpinKitView spinKit,
      @NonNull ImageView tipPreferential, @NonNull FrameLayout topBar,
      @NonNull TextView tvVipPriceDesc, @NonNull LinearLayout vipBuyWay,
      @NonNull RoundFrameLayout vipPayAlipay, @NonNull ImageView vipPayAlipaySelect,
      @NonNull RoundFrameLayout vipPayWx, @NonNull ImageView vipPayWxSelect,
      @NonNull LinearLayout vipPrice, @NonNull LinearLayout vipPriceLayout) {
    this.rootView = rootView;
    this.agreePolicy = agreePolicy;
    this.agreePolicy2 = agreePolicy2;
    this.agreeSelect = agreeSelect;
    this.buyLoading = buyLoading;
    this.closePage = closePage;
    this.container = container;
    this.imageNum = imageNum;
    this.imageViewPager = imageViewPager;
    this.openVip = openVip;
    this.openVipLayout = openVipLayout;
    this.rootLayout = rootLayout;
    this.scrollContainer = scrollContainer;
    this.spinKit = spinKit;
    this.tipPreferential = tipPreferential;
    this.topBar = topBar;
    this.tvVipPriceDesc = tvVipPriceDesc;
    this.vipBuyWay = vipBuyWay;
    this.vipPayAlipay = vipPayAlipay;
    this.vipPayAlipaySelect = vipPayAlipaySelect;
    this.vipPayWx = vipPayWx;
    this.vipPayWxSelect = vipPayWxSelect;
    this.vipPrice = vipPrice;
    this.vipPriceLayout = vipPriceLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The root therefore gets no LayoutParams from a parent, and
    // its XML layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards. Passing
    // parent still lets the inflater build LayoutParams suited to that parent type.
    View root = inflater.inflate(R.layout.fragment_vip_window, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the missing id.
    // The return inside the block is reached only when all 23 lookups succeed.
    missingId: {
      id = R.id.agree_policy;
      // findChildViewById searches the descendants of rootView. Because the checks run in this
      // order, only the first missing id is reported. If both agree_policy2 and spin_kit were
      // absent, the message would name agree_policy2.
      TextView agreePolicy = ViewBindings.findChildViewById(rootView, id);
      if (agreePolicy == null) {
        break missingId;
      }

      id = R.id.agree_policy2;
      TextView agreePolicy2 = ViewBindings.findChildViewById(rootView, id);
      if (agreePolicy2 == null) {
        break missingId;
      }

      // The field agreeSelect is filled from the id agree_sel. Renaming either one means changing
      // this pairing.
      id = R.id.agree_sel;
      ImageView agreeSelect = ViewBindings.findChildViewById(rootView, id);
      if (agreeSelect == null) {
        break missingId;
      }

      id = R.id.buy_loading;
      FrameLayout buyLoading = ViewBindings.findChildViewById(rootView, id);
      if (buyLoading == null) {
        break missingId;
      }

      id = R.id.close_page;
      ImageView closePage = ViewBindings.findChildViewById(rootView, id);
      if (closePage == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_num;
      TextView imageNum = ViewBindings.findChildViewById(rootView, id);
      if (imageNum == null) {
        break missingId;
      }

      id = R.id.image_view_pager;
      ViewPager2 imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.open_vip;
      TextView openVip = ViewBindings.findChildViewById(rootView, id);
      if (openVip == null) {
        break missingId;
      }

      id = R.id.open_vip_layout;
      ConstraintLayout openVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (openVipLayout == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.tip_preferential;
      ImageView tipPreferential = ViewBindings.findChildViewById(rootView, id);
      if (tipPreferential == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_vip_price_desc;
      TextView tvVipPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPriceDesc == null) {
        break missingId;
      }

      id = R.id.vip_buy_way;
      LinearLayout vipBuyWay = ViewBindings.findChildViewById(rootView, id);
      if (vipBuyWay == null) {
        break missingId;
      }

      id = R.id.vip_pay_alipay;
      RoundFrameLayout vipPayAlipay = ViewBindings.findChildViewById(rootView, id);
      if (vipPayAlipay == null) {
        break missingId;
      }

      id = R.id.vip_pay_alipay_select;
      ImageView vipPayAlipaySelect = ViewBindings.findChildViewById(rootView, id);
      if (vipPayAlipaySelect == null) {
        break missingId;
      }

      id = R.id.vip_pay_wx;
      RoundFrameLayout vipPayWx = ViewBindings.findChildViewById(rootView, id);
      if (vipPayWx == null) {
        break missingId;
      }

      id = R.id.vip_pay_wx_select;
      ImageView vipPayWxSelect = ViewBindings.findChildViewById(rootView, id);
      if (vipPayWxSelect == null) {
        break missingId;
      }

      id = R.id.vip_price;
      LinearLayout vipPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipPrice == null) {
        break missingId;
      }

      id = R.id.vip_price_layout;
      LinearLayout vipPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipPriceLayout == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout. Otherwise this cast throws a ClassCastException
      // even though every child was found.
      return new FragmentVipWindowBinding((FrameLayout) rootView, agreePolicy, agreePolicy2,
          agreeSelect, buyLoading, closePage, container, imageNum, imageViewPager, openVip,
          openVipLayout, rootLayout, scrollContainer, spinKit, tipPreferential, topBar,
          tvVipPriceDesc, vipBuyWay, vipPayAlipay, vipPayAlipaySelect, vipPayWx, vipPayWxSelect,
          vipPrice, vipPriceLayout);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry, so the
    // message points to the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
