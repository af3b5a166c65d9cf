/*
 * Binds the dialog_note_bg layout, whose FrameLayout root holds thirteen views, the root among
 * them. These include a RecyclerView list, a QMUIRadiusImageView image, a ConstraintLayout guide
 * area, a clipboard row and several icons and labels. Inflation and binding follow the same path
 * as the other dialog bindings: inflate adds the view to the parent only when asked, then calls
 * bind. bind finds each of the twelve child views in turn and throws a NullPointerException naming
 * the first one that is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zendarel.timenote.R;

public final class DialogNoteBgBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView applyAll;

  /**
   * Declared as a plain View, so the bg id can sit on any view type without breaking the lookup.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final QMUIRadiusImageView bgImage;

  @NonNull
  public final RecyclerView bgList;

  @NonNull
  public final TextView bgSettingTitle;

  @NonNull
  public final LinearLayout clipboardGenerateNote;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout guideView;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final TextView label3;

  public DialogNoteBgBinding(@NonNull FrameLayout rootView, @NonNull ImageView applyAll,
      @NonNull View bg, @NonNull QMUIRadiusImageView bgImage, @NonNull RecyclerView bgList,
      @NonNull TextView bgSettingTitle, @NonNull LinearLayout clipboardGenerateNote,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout guideView, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon4, @NonNull TextView label3) {
    this.rootView = rootView;
    this.applyAll = applyAll;
    this.bg = bg;
    this.bgImage = bgImage;
    this.bgList = bgList;
    this.bgSettingTitle = bgSettingTitle;
    this.clipboardGenerateNote = clipboardGenerateNote;
    this.closeButton = closeButton;
    this.guideView = guideView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon4 = icon4;
    this.label3 = label3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent passed to the inflater affects only the layout parameters; parent.addView runs just
   * when attachToParent is true and then needs a non-null parent.
   */
  @NonNull
  public static DialogNoteBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_note_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteBgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The twelve lookups share this one block, so adding a view means adding an id assignment, a
    // lookup and a break here, plus a field and a constructor argument.
    missingId: {
      id = R.id.apply_all;
      ImageView applyAll = ViewBindings.findChildViewById(rootView, id);
      if (applyAll == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_image;
      QMUIRadiusImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bg_list;
      RecyclerView bgList = ViewBindings.findChildViewById(rootView, id);
      if (bgList == null) {
        break missingId;
      }

      id = R.id.bg_setting_title;
      TextView bgSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (bgSettingTitle == null) {
        break missingId;
      }

      id = R.id.clipboard_generate_note;
      LinearLayout clipboardGenerateNote = ViewBindings.findChildViewById(rootView, id);
      if (clipboardGenerateNote == null) {
        break missingId;
      }

      // The field closeButton is bound to the id close, so the field name and the id name differ
      // here.
      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guide_view;
      ConstraintLayout guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      // The icon fields take their views from the ids iv1, iv2 and iv4; nothing is looked up under
      // iv3.
      id = R.id.iv1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      // The id ll3 is looked up as a TextView, so the view with that id in the layout must be a
      // TextView or a subclass.
      id = R.id.ll3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is some other type fails here even
      // if every child was found.
      return new DialogNoteBgBinding((FrameLayout) rootView, applyAll, bg, bgImage, bgList,
          bgSettingTitle, clipboardGenerateNote, closeButton, guideView, icon1, icon2, icon4,
          label3);
    }
    // For example, a layout missing the view with id close makes the message end in id/close,
    // naming the id rather than the field closeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
