/*
 * Holds the three text views of the image share menu layout, for saving to the album, sharing and
 * cancelling, under a LinearLayout root. inflate builds the layout, and bind resolves the children
 * in that order. A missing child makes bind throw a NullPointerException that names the first
 * absent id.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class ImageMoreShareMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView saveAlbumText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView shareCancelText;

  public ImageMoreShareMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView saveAlbumText, @NonNull TextView shareText,
      @NonNull TextView shareCancelText) {
    this.rootView = rootView;
    this.saveAlbumText = saveAlbumText;
    this.shareText = shareText;
    this.shareCancelText = shareCancelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageMoreShareMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageMoreShareMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is not passed as the attach target, so its layout parameters are used while
    // attaching is done by hand below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.image_more_share_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageMoreShareMenuBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_save_album;
      TextView saveAlbumText = ViewBindings.findChildViewById(rootView, id);
      if (saveAlbumText == null) {
        break missingId;
      }

      id = R.id.image_share;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.image_share_cancel;
      TextView shareCancelText = ViewBindings.findChildViewById(rootView, id);
      if (shareCancelText == null) {
        break missingId;
      }

      return new ImageMoreShareMenuBinding((LinearLayout) rootView, saveAlbumText, shareText,
          shareCancelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
