/*
 * Holds typed references to the seven views of the create-template-note layout, so callers use
 * fields instead of repeated id lookups. Both inflate overloads inflate
 * R.layout.fragment_create_template_note and pass the result to bind, which can also be called on
 * a view that is already inflated. bind looks up each required child by id and stops at the first
 * one that is absent, throwing a NullPointerException that names it. All fields are final and are
 * set once in the constructor, so an instance never points at a different view tree.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zendarel.timenote.R;

public final class FragmentCreateTemplateNoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The layout id for this field is create_note_close, not a name derived from closeButton, so
   * search the layout by that id.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView mineTemplate;

  @NonNull
  public final TextView templateLibrary;

  @NonNull
  public final ImageView templateSearch;

  @NonNull
  public final ViewPager2 templatePager;

  @NonNull
  public final LinearLayout topSelectBar;

  public FragmentCreateTemplateNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView mineTemplate,
      @NonNull TextView templateLibrary, @NonNull ImageView templateSearch,
      @NonNull ViewPager2 templatePager, @NonNull LinearLayout topSelectBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.mineTemplate = mineTemplate;
    this.templateLibrary = templateLibrary;
    this.templateSearch = templateSearch;
    this.templatePager = templatePager;
    this.topSelectBar = topSelectBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateTemplateNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against, so a
    // caller that adds the view later must supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateTemplateNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it; attaching is
    // left to the addView below, and when attachToParent is true a null parent makes that call
    // throw.
    View root = inflater.inflate(R.layout.fragment_create_template_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateTemplateNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so when a break leaves this labeled block, id
    // still holds the view that was not found; later views are not checked.
    missingId: {
      id = R.id.create_note_close;
      // The lookup's result type is inferred from the variable, so a view of a different class
      // under this id fails with ClassCastException rather than returning null.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.mine_template;
      TextView mineTemplate = ViewBindings.findChildViewById(rootView, id);
      if (mineTemplate == null) {
        break missingId;
      }

      id = R.id.template_library;
      TextView templateLibrary = ViewBindings.findChildViewById(rootView, id);
      if (templateLibrary == null) {
        break missingId;
      }

      id = R.id.template_search;
      ImageView templateSearch = ViewBindings.findChildViewById(rootView, id);
      if (templateSearch == null) {
        break missingId;
      }

      id = R.id.template_viewPager;
      ViewPager2 templatePager = ViewBindings.findChildViewById(rootView, id);
      if (templatePager == null) {
        break missingId;
      }

      id = R.id.top_select_bar;
      LinearLayout topSelectBar = ViewBindings.findChildViewById(rootView, id);
      if (topSelectBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentCreateTemplateNoteBinding((ConstraintLayout) rootView, closeButton,
          mineTemplate, templateLibrary, templateSearch, templatePager, topSelectBar);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
