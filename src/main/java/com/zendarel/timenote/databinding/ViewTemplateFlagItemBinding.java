/*
 * Binds the view_template_flag_item layout to typed fields for its seven child views and its
 * LinearLayout root. The inflate overloads build the tree from the resource and pass its root to
 * bind. bind finds each child by id below that root and either constructs the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateFlagItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView flagNumber;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout l1;

  /**
   * This field is typed NoteEditText, while the three numbered fields after it are plain TextView.
   * Each id in the layout must hold a view of its field's declared type, or the assignment in bind
   * throws a ClassCastException.
   */
  @NonNull
  public final NoteEditText templateFlagSubTitle;

  @NonNull
  public final TextView templateFlagSubTitle1;

  @NonNull
  public final TextView templateFlagSubTitle2;

  @NonNull
  public final TextView templateFlagSubTitle3;

  /**
   * Stores each argument as given; only bind guarantees the non-null values the annotations
   * promise.
   */
  public ViewTemplateFlagItemBinding(@NonNull LinearLayout rootView, @NonNull TextView flagNumber,
      @NonNull ImageView image, @NonNull LinearLayout l1,
      @NonNull NoteEditText templateFlagSubTitle, @NonNull TextView templateFlagSubTitle1,
      @NonNull TextView templateFlagSubTitle2, @NonNull TextView templateFlagSubTitle3) {
    this.rootView = rootView;
    this.flagNumber = flagNumber;
    this.image = image;
    this.l1 = l1;
    this.templateFlagSubTitle = templateFlagSubTitle;
    this.templateFlagSubTitle1 = templateFlagSubTitle1;
    this.templateFlagSubTitle2 = templateFlagSubTitle2;
    this.templateFlagSubTitle3 = templateFlagSubTitle3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateFlagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root comes back detached and
    // without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateFlagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so inflate returns the inflated root rather than parent. When
    // attachToParent is true the code adds the root itself, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_template_flag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateFlagItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Ids are tried from flag_number through template_flag_sub_title3. If image is missing, id is
    // R.id.image when the break runs, so the message names image even when later ids are missing
    // too.
    missingId: {
      id = R.id.flag_number;
      TextView flagNumber = ViewBindings.findChildViewById(rootView, id);
      if (flagNumber == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.template_flag_sub_title;
      NoteEditText templateFlagSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateFlagSubTitle == null) {
        break missingId;
      }

      id = R.id.template_flag_sub_title1;
      TextView templateFlagSubTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (templateFlagSubTitle1 == null) {
        break missingId;
      }

      id = R.id.template_flag_sub_title2;
      TextView templateFlagSubTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (templateFlagSubTitle2 == null) {
        break missingId;
      }

      id = R.id.template_flag_sub_title3;
      TextView templateFlagSubTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (templateFlagSubTitle3 == null) {
        break missingId;
      }

      return new ViewTemplateFlagItemBinding((LinearLayout) rootView, flagNumber, image, l1,
          templateFlagSubTitle, templateFlagSubTitle1, templateFlagSubTitle2, templateFlagSubTitle3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
