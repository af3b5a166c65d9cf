package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.zendarel.timenote.R;

/**
 * Binds the item_voice_text_speeching layout, a ConstraintLayout with six required children, among
 * them a SpinKitView from the spinkit library and the children with ids sdidi and sdkkdkd. inflate
 * builds the tree and delegates to bind; bind can also be called on a view inflated elsewhere.
 * bind checks each id in declaration order and throws a NullPointerException with the resource
 * name of the first missing one, so a returned instance holds the root and all six children. It
 * exposes speechStatus where ItemVoiceTextBinding exposes speech text and a time label.
 */
public final class ItemVoiceTextSpeechingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View sdidi;

  @NonNull
  public final LinearLayout sdkkdkd;

  @NonNull
  public final TextView speechStatus;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final View timeLine;

  @NonNull
  public final ImageView timeLineDot;

  public ItemVoiceTextSpeechingBinding(@NonNull ConstraintLayout rootView, @NonNull View sdidi,
      @NonNull LinearLayout sdkkdkd, @NonNull TextView speechStatus, @NonNull SpinKitView spinKit,
      @NonNull View timeLine, @NonNull ImageView timeLineDot) {
    this.rootView = rootView;
    this.sdidi = sdidi;
    this.sdkkdkd = sdkkdkd;
    this.speechStatus = speechStatus;
    this.spinKit = spinKit;
    this.timeLine = timeLine;
    this.timeLineDot = timeLineDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceTextSpeechingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceTextSpeechingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_voice_text_speeching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceTextSpeechingBinding bind(@NonNull View rootView) {
    // id holds the view to report when a required child is missing.
    int id;
    missingId: {
      // Lookups search descendants of rootView only; the first id that fails here is the one the
      // message reports.
      id = R.id.sdidi;
      View sdidi = ViewBindings.findChildViewById(rootView, id);
      if (sdidi == null) {
        break missingId;
      }

      id = R.id.sdkkdkd;
      LinearLayout sdkkdkd = ViewBindings.findChildViewById(rootView, id);
      if (sdkkdkd == null) {
        break missingId;
      }

      id = R.id.speechStatus;
      TextView speechStatus = ViewBindings.findChildViewById(rootView, id);
      if (speechStatus == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      // findChildViewById returns the found view as the target type, so a child with id spin_kit
      // that is not a SpinKitView throws ClassCastException on this assignment instead of reaching
      // the null check.
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.time_line;
      View timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      id = R.id.time_line_dot;
      ImageView timeLineDot = ViewBindings.findChildViewById(rootView, id);
      if (timeLineDot == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException after all six lookups
      // succeed.
      return new ItemVoiceTextSpeechingBinding((ConstraintLayout) rootView, sdidi, sdkkdkd,
          speechStatus, spinKit, timeLine, timeLineDot);
    }
    // The message carries the package:type/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
