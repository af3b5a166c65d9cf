/*
 * Holds typed references to the views of the home_mine_fragment layout, so callers reach each view
 * through a field instead of calling findViewById. Both inflate overloads inflate the layout and
 * then pass its root to bind. bind looks up every required child id in a fixed order and passes
 * the results to the constructor. If any lookup fails, bind throws, so a returned instance never
 * holds a null field. All fields are final and set only by the constructor, so one binding always
 * refers to one inflated view tree.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.FontTextView;
import com.zendarel.timenote.widget.NoteImageView;

/**
 * Implements the androidx ViewBinding contract, whose single method getRoot hands back the outer
 * view. The fragment normally returns that view from its view-creation callback.
 */
public final class HomeMineFragmentBinding implements ViewBinding {
  /**
   * Outer view of the layout, typed as FrameLayout because bind casts the inflated root to that
   * type. It is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * First id that bind checks. The field order here matches the argument order of the constructor
   * and the lookup order in bind, so all three must change together.
   */
  @NonNull
  public final LinearLayout aiEnergyItem;

  @NonNull
  public final TextView aiEnergyValueText;

  @NonNull
  public final LinearLayout aiShorthandEntry;

  @NonNull
  public final ImageView christmasTag;

  @NonNull
  public final LinearLayout contactPm;

  @NonNull
  public final TextView contactPmText;

  @NonNull
  public final LinearLayout evaluation;

  @NonNull
  public final QMUILinearLayout homeMineFont;

  @NonNull
  public final QMUILinearLayout homeMineLogo;

  @NonNull
  public final QMUILinearLayout homeMineSkin;

  @NonNull
  public final NoteImageView mineProfilePhoto;

  @NonNull
  public final LinearLayout moreHelp;

  @NonNull
  public final LinearLayout normalFeature;

  @NonNull
  public final LinearLayout noteSetting;

  @NonNull
  public final QMUILinearLayout passwordHelp;

  @NonNull
  public final ImageView praiseFace;

  @NonNull
  public final TextView praiseTextView;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profileUserTime;

  @NonNull
  public final LinearLayout storageAiCard;

  @NonNull
  public final LinearLayout storageSpaceItem;

  @NonNull
  public final TextView storageValueText;

  @NonNull
  public final LinearLayout testDebugging;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout userProfile;

  @NonNull
  public final TextView vip;

  @NonNull
  public final TextView vipActivityPrice;

  /**
   * Uses the app's own FontTextView type, so the layout must declare this id with that class or a
   * subclass. Otherwise the typed lookup in bind fails with a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final FontTextView vipActivityPriceOriginal;

  @NonNull
  public final TextView vipActivityTime;

  @NonNull
  public final LinearLayout vipBg;

  @NonNull
  public final QMUIConstraintLayout vipEntrance;

  @NonNull
  public final LinearLayout vipFeature;

  @NonNull
  public final NoteImageView vipLogo;

  @NonNull
  public final NoteImageView vipMark;

  @NonNull
  public final TextView vipT1;

  @NonNull
  public final TextView vipT2;

  @NonNull
  public final QMUIConstraintLayout vipTermBeginActivity;

  @NonNull
  public final ImageView vipTermBeginActivityBg;

  public HomeMineFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout aiEnergyItem,
      @NonNull TextView aiEnergyValueText, @NonNull LinearLayout aiShorthandEntry,
      @NonNull ImageView christmasTag, @NonNull LinearLayout contactPm,
      @NonNull TextView contactPmText, @NonNull LinearLayout evaluation,
      @NonNull QMUILinearLayout homeMineFont, @NonNull QMUILinearLayout homeMineLogo,
      @NonNull QMUILinearLayout homeMineSkin, @NonNull NoteImageView mineProfilePhoto,
      @NonNull LinearLayout moreHelp, @NonNull LinearLayout normalFeature,
      @NonNull LinearLayout noteSetting, @NonNull QMUILinearLayout passwordHelp,
      @NonNull ImageView praiseFace, @NonNull TextView praiseTextView,
      @NonNull TextView profileName, @NonNull TextView profileUserTime,
      @NonNull LinearLayout storageAiCard, @NonNull LinearLayout storageSpaceItem,
      @NonNull TextView storageValueText, @NonNull LinearLayout testDebugging,
      @NonNull Toolbar toolbar, @NonNull LinearLayout userProfile, @NonNull TextView vip,
      @NonNull TextView vipActivityPrice, @NonNull FontTextView vipActivityPriceOriginal,
      @NonNull TextView vipActivityTime, @NonNull LinearLayout vipBg,
      @NonNull QMUIConstraintLayout vipEntrance, @NonNull LinearLayout vipFeature,
      @NonNull NoteImageView vipLogo, @NonNull NoteImageView vipMark, @NonNull TextView vipT1,
      @NonNull TextView vipT2, @NonNull QMUIConstraintLayout vipTermBeginActivity,
      @NonNull ImageView vipTermBeginActivityBg) {
    this.rootView = rootView;
    this.aiEnergyItem = aiEnergyItem;
    this.aiEnergyValueText = aiEnergyValueText;
    this.aiShorthandEntry = aiShorthandEntry;
    this.christmasTag = christmasTag;
    this.contactPm = contactPm;
    this.contactPmText = contactPmText;
    this.evaluation = evaluation;
    this.homeMineFont = homeMineFont;
    this.homeMineLogo = homeMineLogo;
    this.homeMineSkin = homeMineSkin;
    this.mineProfilePhoto = mineProfilePhoto;
    this.moreHelp = moreHelp;
    this.normalFeature = normalFeature;
    this.noteSetting = noteSetting;
    this.passwordHelp = passwordHelp;
    this.praiseFace = praiseFace;
    this.praiseTextView = praiseTextView;
    this.profileName = profileName;
    this.profileUserTime = profileUserTime;
    this.storageAiCard = storageAiCard;
    this.storageSpaceItem = storageSpaceItem;
    this.storageValueText = storageValueText;
    this.testDebugging = testDebugging;
    this.toolbar = toolbar;
    this.userProfile = userProfile;
    this.vip = vip;
    this.vipActivityPrice = vipActivityPrice;
    this.vipActivityPriceOriginal = vipActivityPriceOriginal;
    this.vipActivityTime = vipActivityTime;
    this.vipBg = vipBg;
    this.vipEntrance = vipEntrance;
    this.vipFeature = vipFeature;
    this.vipLogo = vipLogo;
    this.vipMark = vipMark;
    this.vipT1 = vipT1;
    this.vipT2 = vipT2;
    this.vipTermBeginActivity = vipTermBeginActivity;
    this.vipTermBeginActivityBg = vipTermBeginActivityBg;
  }

  /**
   * Returns the same FrameLayout that was passed to the constructor, never a copy or a re-inflated
   * view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static HomeMineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly.
   */
  @NonNull
  public static HomeMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. This way inflate returns the
    // layout's own root and not the parent, and bind then searches the correct tree.
    View root = inflater.inflate(R.layout.home_mine_fragment, parent, false);
    // The root is attached by hand only after a detached inflate. Calling addView on a view that
    // already has a parent throws an IllegalStateException, which is why the two steps are kept
    // separate.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree contains the required ids, not only on one just inflated here.
   * This lets a fragment bind a view that was created elsewhere.
   */
  @NonNull
  public static HomeMineFragmentBinding bind(@NonNull View rootView) {
    // Always holds the id of the last lookup attempted, so after a break it names exactly the view
    // that was absent.
    int id;
    // Labeled block used as a single failure exit. Each failed lookup breaks out to the error code
    // below, and success returns from inside the block, so the error code runs only when some view
    // is missing.
    missingId: {
      id = R.id.ai_energy_item;
      // ViewBindings.findChildViewById searches below rootView. The result is cast through a
      // generic return type, so a view with the right id but the wrong class raises a
      // ClassCastException at this assignment.
      LinearLayout aiEnergyItem = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first missing id. For example, if ai_energy_item is present but
      // ai_energy_value_text is not, id still equals R.id.ai_energy_value_text when the block is
      // left, and the later checks never run.
      if (aiEnergyItem == null) {
        break missingId;
      }

      id = R.id.ai_energy_value_text;
      TextView aiEnergyValueText = ViewBindings.findChildViewById(rootView, id);
      if (aiEnergyValueText == null) {
        break missingId;
      }

      id = R.id.ai_shorthand_entry;
      LinearLayout aiShorthandEntry = ViewBindings.findChildViewById(rootView, id);
      if (aiShorthandEntry == null) {
        break missingId;
      }

      id = R.id.christmas_tag;
      ImageView christmasTag = ViewBindings.findChildViewById(rootView, id);
      if (christmasTag == null) {
        break missingId;
      }

      id = R.id.contact_pm;
      LinearLayout contactPm = ViewBindings.findChildViewById(rootView, id);
      if (contactPm == null) {
        break missingId;
      }

      id = R.id.contact_pm_text;
      TextView contactPmText = ViewBindings.findChildViewById(rootView, id);
      if (contactPmText == null) {
        break missingId;
      }

      id = R.id.evaluation;
      LinearLayout evaluation = ViewBindings.findChildViewById(rootView, id);
      if (evaluation == null) {
        break missingId;
      }

      id = R.id.home_mine_font;
      QMUILinearLayout homeMineFont = ViewBindings.findChildViewById(rootView, id);
      if (homeMineFont == null) {
        break missingId;
      }

      id = R.id.home_mine_logo;
      QMUILinearLayout homeMineLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeMineLogo == null) {
        break missingId;
      }

      id = R.id.home_mine_skin;
      QMUILinearLayout homeMineSkin = ViewBindings.findChildViewById(rootView, id);
      if (homeMineSkin == null) {
        break missingId;
      }

      id = R.id.mine_profile_photo;
      NoteImageView mineProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (mineProfilePhoto == null) {
        break missingId;
      }

      id = R.id.more_help;
      LinearLayout moreHelp = ViewBindings.findChildViewById(rootView, id);
      if (moreHelp == null) {
        break missingId;
      }

      id = R.id.normal_feature;
      LinearLayout normalFeature = ViewBindings.findChildViewById(rootView, id);
      if (normalFeature == null) {
        break missingId;
      }

      id = R.id.note_setting;
      LinearLayout noteSetting = ViewBindings.findChildViewById(rootView, id);
      if (noteSetting == null) {
        break missingId;
      }

      id = R.id.password_help;
      QMUILinearLayout passwordHelp = ViewBindings.findChildViewById(rootView, id);
      if (passwordHelp == null) {
        break missingId;
      }

      id = R.id.praise_face;
      ImageView praiseFace = ViewBindings.findChildViewById(rootView, id);
      if (praiseFace == null) {
        break missingId;
      }

      id = R.id.praise_text_view;
      TextView praiseTextView = ViewBindings.findChildViewById(rootView, id);
      if (praiseTextView == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_user_time;
      TextView profileUserTime = ViewBindings.findChildViewById(rootView, id);
      if (profileUserTime == null) {
        break missingId;
      }

      id = R.id.storage_ai_card;
      LinearLayout storageAiCard = ViewBindings.findChildViewById(rootView, id);
      if (storageAiCard == null) {
        break missingId;
      }

      id = R.id.storage_space_item;
      LinearLayout storageSpaceItem = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceItem == null) {
        break missingId;
      }

      id = R.id.storage_value_text;
      TextView storageValueText = ViewBindings.findChildViewById(rootView, id);
      if (storageValueText == null) {
        break missingId;
      }

      id = R.id.test_debugging;
      LinearLayout testDebugging = ViewBindings.findChildViewById(rootView, id);
      if (testDebugging == null) {
        break missingId;
      }

      // The layout must declare this id with the androidx.appcompat Toolbar class, not the
      // framework android.widget.Toolbar. Otherwise the assignment fails with a class cast error.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_profile;
      LinearLayout userProfile = ViewBindings.findChildViewById(rootView, id);
      if (userProfile == null) {
        break missingId;
      }

      id = R.id.vip;
      TextView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.vip_activity_price;
      TextView vipActivityPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipActivityPrice == null) {
        break missingId;
      }

      id = R.id.vip_activity_price_original;
      FontTextView vipActivityPriceOriginal = ViewBindings.findChildViewById(rootView, id);
      if (vipActivityPriceOriginal == null) {
        break missingId;
      }

      id = R.id.vip_activity_time;
      TextView vipActivityTime = ViewBindings.findChildViewById(rootView, id);
      if (vipActivityTime == null) {
        break missingId;
      }

      id = R.id.vip_bg;
      LinearLayout vipBg = ViewBindings.findChildViewById(rootView, id);
      if (vipBg == null) {
        break missingId;
      }

      id = R.id.vip_entrance;
      QMUIConstraintLayout vipEntrance = ViewBindings.findChildViewById(rootView, id);
      if (vipEntrance == null) {
        break missingId;
      }

      id = R.id.vip_feature;
      LinearLayout vipFeature = ViewBindings.findChildViewById(rootView, id);
      if (vipFeature == null) {
        break missingId;
      }

      id = R.id.vip_logo;
      NoteImageView vipLogo = ViewBindings.findChildViewById(rootView, id);
      if (vipLogo == null) {
        break missingId;
      }

      id = R.id.vip_mark;
      NoteImageView vipMark = ViewBindings.findChildViewById(rootView, id);
      if (vipMark == null) {
        break missingId;
      }

      id = R.id.vip_t1;
      TextView vipT1 = ViewBindings.findChildViewById(rootView, id);
      if (vipT1 == null) {
        break missingId;
      }

      id = R.id.vip_t2;
      TextView vipT2 = ViewBindings.findChildViewById(rootView, id);
      if (vipT2 == null) {
        break missingId;
      }

      id = R.id.vip_term_begin_activity;
      QMUIConstraintLayout vipTermBeginActivity = ViewBindings.findChildViewById(rootView, id);
      if (vipTermBeginActivity == null) {
        break missingId;
      }

      id = R.id.vip_term_begin_activity_bg;
      ImageView vipTermBeginActivityBg = ViewBindings.findChildViewById(rootView, id);
      if (vipTermBeginActivityBg == null) {
        break missingId;
      }

      // Reached only after all lookups have succeeded. The cast requires the layout's root element
      // to be a FrameLayout; any other root type throws a ClassCastException here.
      return new HomeMineFragmentBinding((FrameLayout) rootView, aiEnergyItem, aiEnergyValueText,
          aiShorthandEntry, christmasTag, contactPm, contactPmText, evaluation, homeMineFont,
          homeMineLogo, homeMineSkin, mineProfilePhoto, moreHelp, normalFeature, noteSetting,
          passwordHelp, praiseFace, praiseTextView, profileName, profileUserTime, storageAiCard,
          storageSpaceItem, storageValueText, testDebugging, toolbar, userProfile, vip,
          vipActivityPrice, vipActivityPriceOriginal, vipActivityTime, vipBg, vipEntrance,
          vipFeature, vipLogo, vipMark, vipT1, vipT2, vipTermBeginActivity, vipTermBeginActivityBg);
    }
    // Converts the numeric id into its full resource name in the form package:id/entry, so the
    // message shows a readable id such as ai_energy_value_text instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first absent view as a NullPointerException. Callers see this exception, not a
    // null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
