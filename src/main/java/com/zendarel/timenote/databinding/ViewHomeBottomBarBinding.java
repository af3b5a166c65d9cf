/*
 * Gives typed access to the views of a bottom bar layout whose root is a ConstraintLayout. It
 * holds four sets that share a name prefix, each a LinearLayout, a PressImageView and a TextView,
 * plus one standalone PressImageView. The inflate overloads create the layout without attaching
 * it, optionally add it to a parent, and pass the root to bind. bind looks up all thirteen
 * children in field order and throws with the resource name of the first missing one, so any
 * binding it returns has no null fields.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.PressImageView;

public final class ViewHomeBottomBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout homeMy;

  @NonNull
  public final PressImageView homeMyIcon;

  @NonNull
  public final TextView homeMyText;

  /**
   * This is the only PressImageView here with no LinearLayout or TextView sharing its prefix.
   */
  @NonNull
  public final PressImageView homeNew;

  @NonNull
  public final LinearLayout homeNote;

  @NonNull
  public final PressImageView homeNoteIcon;

  @NonNull
  public final TextView homeNoteText;

  @NonNull
  public final LinearLayout homeTemplate;

  @NonNull
  public final PressImageView homeTemplateIcon;

  @NonNull
  public final TextView homeTemplateText;

  @NonNull
  public final LinearLayout homeTodo;

  @NonNull
  public final PressImageView homeTodoIcon;

  @NonNull
  public final TextView homeTodoText;

  /**
   * Stores views already resolved by bind; it does no lookups or null checks of its own.
   */
  public ViewHomeBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout homeMy, @NonNull PressImageView homeMyIcon,
      @NonNull TextView homeMyText, @NonNull PressImageView homeNew,
      @NonNull LinearLayout homeNote, @NonNull PressImageView homeNoteIcon,
      @NonNull TextView homeNoteText, @NonNull LinearLayout homeTemplate,
      @NonNull PressImageView homeTemplateIcon, @NonNull TextView homeTemplateText,
      @NonNull LinearLayout homeTodo, @NonNull PressImageView homeTodoIcon,
      @NonNull TextView homeTodoText) {
    this.rootView = rootView;
    this.homeMy = homeMy;
    this.homeMyIcon = homeMyIcon;
    this.homeMyText = homeMyText;
    this.homeNew = homeNew;
    this.homeNote = homeNote;
    this.homeNoteIcon = homeNoteIcon;
    this.homeNoteText = homeNoteText;
    this.homeTemplate = homeTemplate;
    this.homeTemplateIcon = homeTemplateIcon;
    this.homeTemplateText = homeTemplateText;
    this.homeTodo = homeTodo;
    this.homeTodoIcon = homeTodoIcon;
    this.homeTodoText = homeTodoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new root rather than the
    // parent, which bind needs. The parent, if given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.view_home_bottom_bar, parent, false);
    // attachToParent true with a null parent fails at addView, so callers must pair it with a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views under rootView only. rootView must be the ConstraintLayout root of this layout,
   * or the cast at the end throws ClassCastException once all lookups have passed.
   */
  @NonNull
  public static ViewHomeBottomBarBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the one that failed. For
      // example, with home_note_text absent, the six lookups before it succeed and the error names
      // home_note_text.
      id = R.id.home_my;
      LinearLayout homeMy = ViewBindings.findChildViewById(rootView, id);
      if (homeMy == null) {
        break missingId;
      }

      id = R.id.home_my_icon;
      PressImageView homeMyIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeMyIcon == null) {
        break missingId;
      }

      id = R.id.home_my_text;
      TextView homeMyText = ViewBindings.findChildViewById(rootView, id);
      if (homeMyText == null) {
        break missingId;
      }

      id = R.id.home_new;
      PressImageView homeNew = ViewBindings.findChildViewById(rootView, id);
      if (homeNew == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported when several are missing: the
      // earliest one in this sequence wins.
      id = R.id.home_note;
      LinearLayout homeNote = ViewBindings.findChildViewById(rootView, id);
      if (homeNote == null) {
        break missingId;
      }

      id = R.id.home_note_icon;
      PressImageView homeNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeNoteIcon == null) {
        break missingId;
      }

      id = R.id.home_note_text;
      TextView homeNoteText = ViewBindings.findChildViewById(rootView, id);
      if (homeNoteText == null) {
        break missingId;
      }

      id = R.id.home_template;
      LinearLayout homeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (homeTemplate == null) {
        break missingId;
      }

      id = R.id.home_template_icon;
      PressImageView homeTemplateIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeTemplateIcon == null) {
        break missingId;
      }

      id = R.id.home_template_text;
      TextView homeTemplateText = ViewBindings.findChildViewById(rootView, id);
      if (homeTemplateText == null) {
        break missingId;
      }

      id = R.id.home_todo;
      LinearLayout homeTodo = ViewBindings.findChildViewById(rootView, id);
      if (homeTodo == null) {
        break missingId;
      }

      id = R.id.home_todo_icon;
      PressImageView homeTodoIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeTodoIcon == null) {
        break missingId;
      }

      id = R.id.home_todo_text;
      TextView homeTodoText = ViewBindings.findChildViewById(rootView, id);
      if (homeTodoText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new ViewHomeBottomBarBinding((ConstraintLayout) rootView, homeMy, homeMyIcon,
          homeMyText, homeNew, homeNote, homeNoteIcon, homeNoteText, homeTemplate, homeTemplateIcon,
          homeTemplateText, homeTodo, homeTodoIcon, homeTodoText);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
