/*
 * Binds the views of the fragment_ai_recognize_progress layout, including a custom
 * AiAudioPlayerView, a ViewPager2 and a ScrollView body. Both inflate methods end in bind, and
 * bind can also be used on an already inflated tree. bind looks up seventeen ids below the root in
 * a fixed order and builds the instance only when all of them are found. The first absent id is
 * reported in a NullPointerException. The root itself fills both rootView and rootContainer, so
 * these two fields hold the same object whenever the binding comes from bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.AiAudioPlayerView;

public final class FragmentAiRecognizeProgressBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root view here and as rootContainer.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * The view at ai_audio_player must be an AiAudioPlayerView or a subclass. Otherwise the generic
   * lookup's implicit cast throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final AiAudioPlayerView aiAudioPlayer;

  @NonNull
  public final ImageView ivFile;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final LinearLayout llFileCard;

  @NonNull
  public final FrameLayout llImageArea;

  @NonNull
  public final LinearLayout llMarkdown;

  @NonNull
  public final LinearLayout llShimmer;

  @NonNull
  public final LinearLayout panel;

  /**
   * Filled from the root by a cast, not by an id lookup, so it is always the root when built by
   * bind.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ScrollView svBody;

  /**
   * Typed as ImageView, not TextView, so it offers no text methods despite its prefix.
   */
  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSub;

  @NonNull
  public final TextView tvImageCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpImages;

  /**
   * Stores each view without checking it. Only the bind path guarantees that each reference was
   * found, so direct callers must pass non-null views themselves.
   */
  public FragmentAiRecognizeProgressBinding(@NonNull FrameLayout rootView,
      @NonNull AiAudioPlayerView aiAudioPlayer, @NonNull ImageView ivFile, @NonNull ImageView ivIcon,
      @NonNull LinearLayout layoutTitle, @NonNull LinearLayout llFileCard,
      @NonNull FrameLayout llImageArea, @NonNull LinearLayout llMarkdown,
      @NonNull LinearLayout llShimmer, @NonNull LinearLayout panel,
      @NonNull FrameLayout rootContainer, @NonNull ScrollView svBody, @NonNull ImageView tvClose,
      @NonNull TextView tvDesc, @NonNull TextView tvFileName, @NonNull TextView tvFileSub,
      @NonNull TextView tvImageCount, @NonNull TextView tvTitle, @NonNull ViewPager2 vpImages) {
    this.rootView = rootView;
    this.aiAudioPlayer = aiAudioPlayer;
    this.ivFile = ivFile;
    this.ivIcon = ivIcon;
    this.layoutTitle = layoutTitle;
    this.llFileCard = llFileCard;
    this.llImageArea = llImageArea;
    this.llMarkdown = llMarkdown;
    this.llShimmer = llShimmer;
    this.panel = panel;
    this.rootContainer = rootContainer;
    this.svBody = svBody;
    this.tvClose = tvClose;
    this.tvDesc = tvDesc;
    this.tvFileName = tvFileName;
    this.tvFileSub = tvFileSub;
    this.tvImageCount = tvImageCount;
    this.tvTitle = tvTitle;
    this.vpImages = vpImages;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiRecognizeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiRecognizeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the new root. The parent is added
    // to by hand only when attachToParent is true, and in that case it must be non-null.
    View root = inflater.inflate(R.layout.fragment_ai_recognize_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiRecognizeProgressBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.ai_audio_player;
      // findChildViewById searches the views below rootView, so a view with the root's own id
      // would not be found this way.
      AiAudioPlayerView aiAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (aiAudioPlayer == null) {
        break missingId;
      }

      id = R.id.iv_file;
      ImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.ll_file_card;
      LinearLayout llFileCard = ViewBindings.findChildViewById(rootView, id);
      if (llFileCard == null) {
        break missingId;
      }

      id = R.id.ll_image_area;
      FrameLayout llImageArea = ViewBindings.findChildViewById(rootView, id);
      if (llImageArea == null) {
        break missingId;
      }

      id = R.id.ll_markdown;
      LinearLayout llMarkdown = ViewBindings.findChildViewById(rootView, id);
      if (llMarkdown == null) {
        break missingId;
      }

      id = R.id.ll_shimmer;
      LinearLayout llShimmer = ViewBindings.findChildViewById(rootView, id);
      if (llShimmer == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // rootContainer is the root itself, taken by cast with no lookup. A root that is not a
      // FrameLayout throws ClassCastException here, before sv_body and the later ids are checked.
      FrameLayout rootContainer = (FrameLayout) rootView;

      // Lookups resume after the cast in the same order as before, so the id reported for a
      // failure still follows the field order.
      id = R.id.sv_body;
      ScrollView svBody = ViewBindings.findChildViewById(rootView, id);
      if (svBody == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_sub;
      TextView tvFileSub = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSub == null) {
        break missingId;
      }

      id = R.id.tv_image_count;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_images;
      ViewPager2 vpImages = ViewBindings.findChildViewById(rootView, id);
      if (vpImages == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. rootView is cast again here and passed
      // alongside rootContainer, so both arguments are the same view.
      return new FragmentAiRecognizeProgressBinding((FrameLayout) rootView, aiAudioPlayer, ivFile,
          ivIcon, layoutTitle, llFileCard, llImageArea, llMarkdown, llShimmer, panel, rootContainer,
          svBody, tvClose, tvDesc, tvFileName, tvFileSub, tvImageCount, tvTitle, vpImages);
    }
    // Example: if every id through ll_shimmer is found but panel is missing, id holds R.id.panel,
    // and the message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
