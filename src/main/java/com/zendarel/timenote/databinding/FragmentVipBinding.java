/*
 * Holds direct references to the thirty-four child views of the fragment_vip layout and to its
 * ConstraintLayout root. The inflate overloads build the tree from R.layout.fragment_vip and pass
 * its root to bind. bind resolves every required id in turn and returns a binding only when all of
 * them are found. A single missing child stops it with a NullPointerException naming that
 * resource, so every field is non-null on any instance bind returns. The fields are final and the
 * class keeps no other state, so one instance belongs to one inflated tree.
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteImageView;
import com.zendarel.timenote.widget.WeightFlowLayout;

import net.csdn.roundview.RoundTextView;

public final class FragmentVipBinding implements ViewBinding {
  /**
   * The outer view of the layout, returned by getRoot. bind casts its argument to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView agreePolicy;

  @NonNull
  public final TextView agreePolicy2;

  @NonNull
  public final ImageView agreeSel;

  @NonNull
  public final LinearLayout aliPay;

  @NonNull
  public final FrameLayout buyLoading;

  @NonNull
  public final LinearLayout clickLogin;

  @NonNull
  public final ImageView closePage;

  /**
   * A ScrollView nested inside the root and separate from it. The scrollContainer field below
   * refers to a different id, typed as a LinearLayout.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final TextView openVip;

  /**
   * A second ConstraintLayout nested under the root. It is not the same view as rootView, although
   * both have the same type.
   */
  @NonNull
  public final ConstraintLayout openVipLayout;

  @NonNull
  public final TextView priceTabSpace;

  @NonNull
  public final LinearLayout priceTabSpaceLayout;

  @NonNull
  public final RoundTextView priceTabSpaceMatch;

  @NonNull
  public final TextView priceTabVip;

  @NonNull
  public final LinearLayout priceTabVipLayout;

  @NonNull
  public final NoteImageView profilePhoto;

  @NonNull
  public final LinearLayout scrollContainer;

  /**
   * Typed as plain View, so any widget class declared under space_height satisfies bind.
   */
  @NonNull
  public final View spaceHeight;

  /**
   * Here spin_kit is bound as a SpinKitView, while the user-info binding types the same id name as
   * a ProgressBar. Each binding checks the type only against its own layout.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final ImageView tipPreferential;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvVipPriceDesc;

  @NonNull
  public final TextView userName;

  @NonNull
  public final QMUIConstraintLayout userProfile;

  @NonNull
  public final LinearLayout viewDetail;

  @NonNull
  public final ImageView viewDetailIcon;

  @NonNull
  public final TextView viewDetailText;

  /**
   * A custom WeightFlowLayout. The view declared as vipEquities in the layout must be that class
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final WeightFlowLayout vipEquities;

  @NonNull
  public final NoteImageView vipMark;

  @NonNull
  public final LinearLayout vipPrice;

  @NonNull
  public final LinearLayout vipPriceLayout;

  @NonNull
  public final TextView vipTime;

  @NonNull
  public final ImageView vipWillExpire;

  @NonNull
  public final LinearLayout wxPay;

  /**
   * Copies each argument into the field of the same name without checks. bind's call passes the
   * arguments in this exact order. Many parameters share a type (eleven TextViews and ten
   * LinearLayouts), so reordering them here without updating bind would compile and wire views to
   * the wrong fields.
   */
  public FragmentVipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreePolicy,
      @NonNull TextView agreePolicy2, @NonNull ImageView agreeSel, @NonNull LinearLayout aliPay,
      @NonNull FrameLayout buyLoading, @NonNull LinearLayout clickLogin,
      @NonNull ImageView closePage, @NonNull ScrollView container, @NonNull TextView openVip,
      @NonNull ConstraintLayout openVipLayout, @NonNull TextView priceTabSpace,
      @NonNull LinearLayout priceTabSpaceLayout, @NonNull RoundTextView priceTabSpaceMatch,
      @NonNull TextView priceTabVip, @NonNull LinearLayout priceTabVipLayout,
      @NonNull NoteImageView profilePhoto, @NonNull LinearLayout scrollContainer,
      @NonNull View spaceHeight, @NonNull SpinKitView spinKit, @NonNull ImageView tipPreferential,
      @NonNull FrameLayout topBar, @NonNull TextView tvVipPriceDesc, @NonNull TextView userName,
      @NonNull QMUIConstraintLayout userProfile, @NonNull LinearLayout viewDetail,
      @NonNull ImageView viewDetailIcon, @NonNull TextView viewDetailText,
      @NonNull WeightFlowLayout vipEquities, @NonNull NoteImageView vipMark,
      @NonNull LinearLayout vipPrice, @NonNull LinearLayout vipPriceLayout,
      @NonNull TextView vipTime, @NonNull ImageView vipWillExpire, @NonNull LinearLayout wxPay) {
    this.rootView = rootView;
    this.agreePolicy = agreePolicy;
    this.agreePolicy2 = agreePolicy2;
    this.agreeSel = agreeSel;
    this.aliPay = aliPay;
    this.buyLoading = buyLoading;
    this.clickLogin = clickLogin;
    this.closePage = closePage;
    this.container = container;
    this.openVip = openVip;
    this.openVipLayout = openVipLayout;
    this.priceTabSpace = priceTabSpace;
    this.priceTabSpaceLayout = priceTabSpaceLayout;
    this.priceTabSpaceMatch = priceTabSpaceMatch;
    this.priceTabVip = priceTabVip;
    this.priceTabVipLayout = priceTabVipLayout;
    this.profilePhoto = profilePhoto;
    this.scrollContainer = scrollContainer;
    this.spaceHeight = spaceHeight;
    this.spinKit = spinKit;
    this.tipPreferential = tipPreferential;
    this.topBar = topBar;
    this.tvVipPriceDesc = tvVipPriceDesc;
    this.userName = userName;
    this.userProfile = userProfile;
    this.viewDetail = viewDetail;
    this.viewDetailIcon = viewDetailIcon;
    this.viewDetailText = viewDetailText;
    this.vipEquities = vipEquities;
    this.vipMark = vipMark;
    this.vipPrice = vipPrice;
    this.vipPriceLayout = vipPriceLayout;
    this.vipTime = vipTime;
    this.vipWillExpire = vipWillExpire;
    this.wxPay = wxPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and without parent layout params. This is equal to inflate(inflater, null,
   * false).
   */
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_vip and, on request, attaches it to parent before binding. bind's errors
   * propagate unchanged, so a layout missing any child throws here as well.
   */
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes the root's layout params. Attaching is done
    // separately below, so it happens only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the thirty-four ids in the order written and stops at the first missing one. For
   * example, if ali_pay and wx_pay are both absent, ali_pay is reported because it is checked
   * earlier. A view found under an id but of another class fails at the assignment with
   * ClassCastException, before any later id is checked.
   */
  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.agree_policy;
      TextView agreePolicy = ViewBindings.findChildViewById(rootView, id);
      if (agreePolicy == null) {
        break missingId;
      }

      id = R.id.agree_policy2;
      TextView agreePolicy2 = ViewBindings.findChildViewById(rootView, id);
      if (agreePolicy2 == null) {
        break missingId;
      }

      id = R.id.agree_sel;
      ImageView agreeSel = ViewBindings.findChildViewById(rootView, id);
      if (agreeSel == null) {
        break missingId;
      }

      id = R.id.ali_pay;
      LinearLayout aliPay = ViewBindings.findChildViewById(rootView, id);
      if (aliPay == null) {
        break missingId;
      }

      id = R.id.buy_loading;
      FrameLayout buyLoading = ViewBindings.findChildViewById(rootView, id);
      if (buyLoading == null) {
        break missingId;
      }

      id = R.id.click_login;
      LinearLayout clickLogin = ViewBindings.findChildViewById(rootView, id);
      if (clickLogin == null) {
        break missingId;
      }

      id = R.id.close_page;
      ImageView closePage = ViewBindings.findChildViewById(rootView, id);
      if (closePage == null) {
        break missingId;
      }

      // The container id belongs to the ScrollView. It is a separate id from scroll_container,
      // which is checked further down.
      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.price_tab_space;
      TextView priceTabSpace = ViewBindings.findChildViewById(rootView, id);
      if (priceTabSpace == null) {
        break missingId;
      }

      id = R.id.price_tab_space_layout;
      LinearLayout priceTabSpaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceTabSpaceLayout == null) {
        break missingId;
      }

      id = R.id.price_tab_space_match;
      RoundTextView priceTabSpaceMatch = ViewBindings.findChildViewById(rootView, id);
      if (priceTabSpaceMatch == null) {
        break missingId;
      }

      id = R.id.price_tab_vip;
      TextView priceTabVip = ViewBindings.findChildViewById(rootView, id);
      if (priceTabVip == null) {
        break missingId;
      }

      id = R.id.price_tab_vip_layout;
      LinearLayout priceTabVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceTabVipLayout == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      NoteImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.space_height;
      View spaceHeight = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeight == null) {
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

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_profile;
      QMUIConstraintLayout userProfile = ViewBindings.findChildViewById(rootView, id);
      if (userProfile == null) {
        break missingId;
      }

      id = R.id.view_detail;
      LinearLayout viewDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewDetail == null) {
        break missingId;
      }

      id = R.id.view_detail_icon;
      ImageView viewDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailIcon == null) {
        break missingId;
      }

      id = R.id.view_detail_text;
      TextView viewDetailText = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailText == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the other ids in this layout, and the field keeps
      // the same spelling.
      id = R.id.vipEquities;
      WeightFlowLayout vipEquities = ViewBindings.findChildViewById(rootView, id);
      if (vipEquities == null) {
        break missingId;
      }

      id = R.id.vip_mark;
      NoteImageView vipMark = ViewBindings.findChildViewById(rootView, id);
      if (vipMark == null) {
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

      id = R.id.vip_time;
      TextView vipTime = ViewBindings.findChildViewById(rootView, id);
      if (vipTime == null) {
        break missingId;
      }

      id = R.id.vip_will_expire;
      ImageView vipWillExpire = ViewBindings.findChildViewById(rootView, id);
      if (vipWillExpire == null) {
        break missingId;
      }

      id = R.id.wx_pay;
      LinearLayout wxPay = ViewBindings.findChildViewById(rootView, id);
      if (wxPay == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups succeeded. The cast still throws
      // ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentVipBinding((ConstraintLayout) rootView, agreePolicy, agreePolicy2,
          agreeSel, aliPay, buyLoading, clickLogin, closePage, container, openVip, openVipLayout,
          priceTabSpace, priceTabSpaceLayout, priceTabSpaceMatch, priceTabVip, priceTabVipLayout,
          profilePhoto, scrollContainer, spaceHeight, spinKit, tipPreferential, topBar,
          tvVipPriceDesc, userName, userProfile, viewDetail, viewDetailIcon, viewDetailText,
          vipEquities, vipMark, vipPrice, vipPriceLayout, vipTime, vipWillExpire, wxPay);
    }
    // Reached only by a break out of the block above. For a missing wx_pay the message reads
    // "Missing required view with ID: com.zendarel.timenote:id/wx_pay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
