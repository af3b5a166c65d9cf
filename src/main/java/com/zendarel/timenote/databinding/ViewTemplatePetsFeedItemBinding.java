/*
 * Binds the view_template_pets_feed_item layout to typed final fields, so callers reach its views
 * without searching the tree themselves. Both inflate methods end in bind, and bind can also be
 * handed a root that was inflated elsewhere. bind looks up seven required children in a fixed
 * order and throws on the first one it cannot find. An instance built by bind therefore has every
 * field non-null, each pointing into the tree under rootView.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplatePetsFeedItemBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind casts the root it receives to ConstraintLayout, so a
   * root of any other type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View feedLine1;

  @NonNull
  public final View feedLine2;

  @NonNull
  public final View feedLine3;

  /**
   * headerFeed2 to headerFeed4 are NoteEditText, but this first header is typed as a plain
   * TextView.
   */
  @NonNull
  public final TextView headerFeed1;

  @NonNull
  public final NoteEditText headerFeed2;

  @NonNull
  public final NoteEditText headerFeed3;

  @NonNull
  public final NoteEditText headerFeed4;

  public ViewTemplatePetsFeedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View feedLine1, @NonNull View feedLine2, @NonNull View feedLine3,
      @NonNull TextView headerFeed1, @NonNull NoteEditText headerFeed2,
      @NonNull NoteEditText headerFeed3, @NonNull NoteEditText headerFeed4) {
    this.rootView = rootView;
    this.feedLine1 = feedLine1;
    this.feedLine2 = feedLine2;
    this.feedLine3 = feedLine3;
    this.headerFeed1 = headerFeed1;
    this.headerFeed2 = headerFeed2;
    this.headerFeed3 = headerFeed3;
    this.headerFeed4 = headerFeed4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplatePetsFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes, so layout params must
    // be set before the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplatePetsFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params for the root
    // from parent without adding it. The addView below does the attaching, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_template_pets_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplatePetsFeedItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.feed_line1;
      View feedLine1 = ViewBindings.findChildViewById(rootView, id);
      if (feedLine1 == null) {
        break missingId;
      }

      id = R.id.feed_line2;
      View feedLine2 = ViewBindings.findChildViewById(rootView, id);
      if (feedLine2 == null) {
        break missingId;
      }

      id = R.id.feed_line3;
      View feedLine3 = ViewBindings.findChildViewById(rootView, id);
      if (feedLine3 == null) {
        break missingId;
      }

      id = R.id.header_feed1;
      TextView headerFeed1 = ViewBindings.findChildViewById(rootView, id);
      if (headerFeed1 == null) {
        break missingId;
      }

      id = R.id.header_feed2;
      NoteEditText headerFeed2 = ViewBindings.findChildViewById(rootView, id);
      if (headerFeed2 == null) {
        break missingId;
      }

      id = R.id.header_feed3;
      NoteEditText headerFeed3 = ViewBindings.findChildViewById(rootView, id);
      if (headerFeed3 == null) {
        break missingId;
      }

      id = R.id.header_feed4;
      NoteEditText headerFeed4 = ViewBindings.findChildViewById(rootView, id);
      if (headerFeed4 == null) {
        break missingId;
      }

      // Reached only after all seven lookups have succeeded.
      return new ViewTemplatePetsFeedItemBinding((ConstraintLayout) rootView, feedLine1, feedLine2,
          feedLine3, headerFeed1, headerFeed2, headerFeed3, headerFeed4);
    }
    // id still holds the lookup that failed. For example, if feed_line1 is found but feed_line2 is
    // not, the message names an id of the form package:id/feed_line2, and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
