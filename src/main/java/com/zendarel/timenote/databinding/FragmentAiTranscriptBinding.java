/*
 * Gives typed access to the views of the fragment_ai_transcript layout, so callers need no
 * findViewById calls of their own. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind looks up eight child views by id and either wraps them in a new
 * binding or throws, naming the first id it could not find. The root has to be a ConstraintLayout,
 * and getRoot returns that same view for the fragment to show. Every field is final and set once
 * by the constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.AiAudioPlayerView;

public final class FragmentAiTranscriptBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the view handed to bind; bind finds every other field among its
   * descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AiAudioPlayerView audioPlayer;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final NestedScrollView transcriptScroll;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvScrollTranscript;

  @NonNull
  public final TextView tvTitle;

  public FragmentAiTranscriptBinding(@NonNull ConstraintLayout rootView,
      @NonNull AiAudioPlayerView audioPlayer, @NonNull FrameLayout contentContainer,
      @NonNull ImageView ivBack, @NonNull LinearLayout loadingContainer,
      @NonNull NestedScrollView transcriptScroll, @NonNull TextView tvEmpty,
      @NonNull TextView tvScrollTranscript, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.audioPlayer = audioPlayer;
    this.contentContainer = contentContainer;
    this.ivBack = ivBack;
    this.loadingContainer = loadingContainer;
    this.transcriptScroll = transcriptScroll;
    this.tvEmpty = tvEmpty;
    this.tvScrollTranscript = tvScrollTranscript;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiTranscriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiTranscriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater make layout params that fit parent without
    // adding the view. Adding happens below only on request, so a true attachToParent needs a
    // non-null parent for addView to work.
    View root = inflater.inflate(R.layout.fragment_ai_transcript, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiTranscriptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so when one comes back null the break leaves id
    // naming that view. With tv_empty absent, five lookups pass and the error reports tv_empty.
    missingId: {
      id = R.id.audio_player;
      AiAudioPlayerView audioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayer == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.transcript_scroll;
      NestedScrollView transcriptScroll = ViewBindings.findChildViewById(rootView, id);
      if (transcriptScroll == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_scroll_transcript;
      TextView tvScrollTranscript = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollTranscript == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached once all eight views are found; the cast throws if the layout's root is not a
      // ConstraintLayout.
      return new FragmentAiTranscriptBinding((ConstraintLayout) rootView, audioPlayer,
          contentContainer, ivBack, loadingContainer, transcriptScroll, tvEmpty, tvScrollTranscript,
          tvTitle);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
