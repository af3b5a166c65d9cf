/*
 * Gives typed access to twelve views of R.layout.fragment_shorthand plus its ConstraintLayout
 * root. inflate creates the tree from that layout and calls bind, which resolves each view by ID
 * in a fixed order and passes them to the constructor. The first ID not found stops the lookups
 * and raises a NullPointerException naming it. Several fields are named differently from their
 * IDs; for example, richContent is looked up as R.id.mRichContent, so search bind for the ID
 * rather than the field name.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;
import com.zendarel.timenote.widget.FocusScrollView;

public final class FragmentShorthandBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so the layout's top view
   * must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout attachmentLayout;

  @NonNull
  public final QMUIConstraintLayout noteEditContainer;

  @NonNull
  public final NoteEditText richContent;

  @NonNull
  public final FocusScrollView scrollView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView completeButton;

  @NonNull
  public final QMUIFrameLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final ImageView takeButton;

  /**
   * Typed as plain View, so any view class under space_view1 is accepted; bind only checks that it
   * is present.
   */
  @NonNull
  public final View spaceView1;

  @NonNull
  public final View spaceView2;

  /**
   * Parameters follow the order of bind's lookups, and bind calls this only once all twelve
   * children are non-null.
   */
  public FragmentShorthandBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout attachmentLayout, @NonNull QMUIConstraintLayout noteEditContainer,
      @NonNull NoteEditText richContent, @NonNull FocusScrollView scrollView,
      @NonNull LinearLayout bottomBar, @NonNull ImageView completeButton,
      @NonNull QMUIFrameLayout container, @NonNull ImageView image, @NonNull ImageView recordButton,
      @NonNull ImageView takeButton, @NonNull View spaceView1, @NonNull View spaceView2) {
    this.rootView = rootView;
    this.attachmentLayout = attachmentLayout;
    this.noteEditContainer = noteEditContainer;
    this.richContent = richContent;
    this.scrollView = scrollView;
    this.bottomBar = bottomBar;
    this.completeButton = completeButton;
    this.container = container;
    this.image = image;
    this.recordButton = recordButton;
    this.takeButton = takeButton;
    this.spaceView1 = spaceView1;
    this.spaceView2 = spaceView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShorthandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShorthandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; attaching happens through addView
    // below, so bind always receives the inflated root itself. With attachToParent true, a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_shorthand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShorthandBinding bind(@NonNull View rootView) {
    // Last ID attempted; read after the block to name the view that was missing.
    int id;
    // Each step breaks out on a null result, so later IDs are skipped; if mRichContent and
    // shorthand_take are both missing, the error names mRichContent because it is checked third.
    missingId: {
      id = R.id.attachmentLayout;
      FrameLayout attachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLayout == null) {
        break missingId;
      }

      // noteEditContainer is resolved from R.id.mNoteEditContainer and scrollView below from
      // R.id.noteScrollView, so these field names do not match their IDs.
      id = R.id.mNoteEditContainer;
      QMUIConstraintLayout noteEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteEditContainer == null) {
        break missingId;
      }

      id = R.id.mRichContent;
      // The generic findChildViewById result is cast to the declared type on assignment, so a view
      // of another class under this ID throws ClassCastException instead of yielding null.
      NoteEditText richContent = ViewBindings.findChildViewById(rootView, id);
      if (richContent == null) {
        break missingId;
      }

      id = R.id.noteScrollView;
      FocusScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shorthand_bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.shorthand_complete;
      ImageView completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.shorthand_container;
      QMUIFrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.shorthand_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.shorthand_record;
      ImageView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.shorthand_take;
      ImageView takeButton = ViewBindings.findChildViewById(rootView, id);
      if (takeButton == null) {
        break missingId;
      }

      id = R.id.space_view1;
      View spaceView1 = ViewBindings.findChildViewById(rootView, id);
      if (spaceView1 == null) {
        break missingId;
      }

      id = R.id.space_view2;
      View spaceView2 = ViewBindings.findChildViewById(rootView, id);
      if (spaceView2 == null) {
        break missingId;
      }

      return new FragmentShorthandBinding((ConstraintLayout) rootView, attachmentLayout,
          noteEditContainer, richContent, scrollView, bottomBar, completeButton, container, image,
          recordButton, takeButton, spaceView1, spaceView2);
    }
    // Builds the readable package:type/entry name for the message; for example, a missing
    // shorthand_record gives a name ending in id/shorthand_record.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
