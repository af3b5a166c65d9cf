/*
 * Binds the guide_home_menu layout to typed fields for its root ConstraintLayout and nine child
 * views. The no-parent inflate delegates to the three-argument inflate, which inflates and
 * optionally attaches the layout, then passes the root to bind. bind resolves every id in
 * declaration order and stops at the first one missing. It builds the instance only after every
 * lookup has succeeded, so no field is ever left null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class GuideHomeMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addNoteFolder;

  @NonNull
  public final TextView allNote;

  @NonNull
  public final LinearLayout clickLogin;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView skipGuide;

  /**
   * Assigns the views passed in without checking them; bind is the path that guarantees each one
   * was found under the same root.
   */
  public GuideHomeMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addNoteFolder,
      @NonNull TextView allNote, @NonNull LinearLayout clickLogin, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv4, @NonNull LinearLayout ll3,
      @NonNull TextView next, @NonNull TextView skipGuide) {
    this.rootView = rootView;
    this.addNoteFolder = addNoteFolder;
    this.allNote = allNote;
    this.clickLogin = clickLogin;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv4 = iv4;
    this.ll3 = ll3;
    this.next = next;
    this.skipGuide = skipGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideHomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideHomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent so it can build matching layout parameters, but the false flag
    // keeps it from attaching; attachment is decided below.
    View root = inflater.inflate(R.layout.guide_home_menu, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideHomeMenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order: add_note_folder, all_note, click_login, iv1, iv2, iv4,
    // ll3, next, skip_guide. A missing view breaks out of this block with id still set to its id,
    // so when click_login and next are both absent, only click_login is reported.
    missingId: {
      id = R.id.add_note_folder;
      TextView addNoteFolder = ViewBindings.findChildViewById(rootView, id);
      if (addNoteFolder == null) {
        break missingId;
      }

      id = R.id.all_note;
      TextView allNote = ViewBindings.findChildViewById(rootView, id);
      if (allNote == null) {
        break missingId;
      }

      id = R.id.click_login;
      LinearLayout clickLogin = ViewBindings.findChildViewById(rootView, id);
      if (clickLogin == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.skip_guide;
      TextView skipGuide = ViewBindings.findChildViewById(rootView, id);
      if (skipGuide == null) {
        break missingId;
      }

      // Runs only after all nine lookups return non-null; casting rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new GuideHomeMenuBinding((ConstraintLayout) rootView, addNoteFolder, allNote,
          clickLogin, iv1, iv2, iv4, ll3, next, skipGuide);
    }
    // Converts the id of the first view that failed into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
