/*
 * Holds typed references to the views of the view_template_ebbinghaus layout, whose root is a
 * LinearLayout and whose children include NoteEditText and RoundLinearLayout views. inflate builds
 * the tree from the layout resource and hands its root to bind; bind can also be called on a tree
 * built elsewhere. bind looks up ten children by id and stops at the first absent one with an
 * exception. Otherwise it fills the final fields through the constructor.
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

import net.csdn.roundview.RoundLinearLayout;

public final class ViewTemplateEbbinghausBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view to place in a container when the binding was inflated
   * without attaching.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView addWord;

  @NonNull
  public final ImageView blockButton;

  @NonNull
  public final ImageView dataIcon;

  @NonNull
  public final TextView date;

  @NonNull
  public final RoundLinearLayout durationContainer;

  @NonNull
  public final NoteEditText headerMeaning;

  @NonNull
  public final NoteEditText headerWord;

  /**
   * Filled from R.id.mTemplateTitle, not from an id matching this field's name, so renaming either
   * side means bind's lookup must be changed to match.
   */
  @NonNull
  public final NoteEditText templateTitle;

  @NonNull
  public final ImageView removeWord;

  @NonNull
  public final RoundLinearLayout wordContainer;

  public ViewTemplateEbbinghausBinding(@NonNull LinearLayout rootView, @NonNull ImageView addWord,
      @NonNull ImageView blockButton, @NonNull ImageView dataIcon, @NonNull TextView date,
      @NonNull RoundLinearLayout durationContainer, @NonNull NoteEditText headerMeaning,
      @NonNull NoteEditText headerWord, @NonNull NoteEditText templateTitle,
      @NonNull ImageView removeWord, @NonNull RoundLinearLayout wordContainer) {
    this.rootView = rootView;
    this.addWord = addWord;
    this.blockButton = blockButton;
    this.dataIcon = dataIcon;
    this.date = date;
    this.durationContainer = durationContainer;
    this.headerMeaning = headerMeaning;
    this.headerWord = headerWord;
    this.templateTitle = templateTitle;
    this.removeWord = removeWord;
    this.wordContainer = wordContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateEbbinghausBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with no parent and no attach, so the root receives no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateEbbinghausBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater.inflate returning the layout root instead of parent, so
    // bind receives the view it expects; the manual addView below then does the attaching.
    View root = inflater.inflate(R.layout.view_template_ebbinghaus, parent, false);
    // A true value requires a non-null parent, since parent.addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateEbbinghausBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the constructor call and lands on the throw, with id
    // still holding the lookup that failed. For example, a missing date view reports date even if
    // later views are also absent.
    missingId: {
      id = R.id.add_word;
      ImageView addWord = ViewBindings.findChildViewById(rootView, id);
      if (addWord == null) {
        break missingId;
      }

      id = R.id.block_button;
      ImageView blockButton = ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.data_icon;
      ImageView dataIcon = ViewBindings.findChildViewById(rootView, id);
      if (dataIcon == null) {
        break missingId;
      }

      id = R.id.date;
      // findChildViewById is generic, so the returned view is cast to TextView at this assignment;
      // a view of another class under this id throws ClassCastException rather than reaching the
      // null check.
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.duration_container;
      RoundLinearLayout durationContainer = ViewBindings.findChildViewById(rootView, id);
      if (durationContainer == null) {
        break missingId;
      }

      id = R.id.header_meaning;
      NoteEditText headerMeaning = ViewBindings.findChildViewById(rootView, id);
      if (headerMeaning == null) {
        break missingId;
      }

      id = R.id.header_word;
      NoteEditText headerWord = ViewBindings.findChildViewById(rootView, id);
      if (headerWord == null) {
        break missingId;
      }

      id = R.id.mTemplateTitle;
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      id = R.id.remove_word;
      ImageView removeWord = ViewBindings.findChildViewById(rootView, id);
      if (removeWord == null) {
        break missingId;
      }

      id = R.id.word_container;
      RoundLinearLayout wordContainer = ViewBindings.findChildViewById(rootView, id);
      if (wordContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast is checked only after every child has been
      // found.
      return new ViewTemplateEbbinghausBinding((LinearLayout) rootView, addWord, blockButton,
          dataIcon, date, durationContainer, headerMeaning, headerWord, templateTitle, removeWord,
          wordContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
