/*
 * Holds typed references to the views of the fragment_widget layout, so callers can reach each
 * child without looking it up by id. The inflate overloads create the view tree and hand its root
 * to bind. Callers that already have a root can call bind directly. bind looks up thirteen
 * children by id in a fixed order and builds the binding only if every one is found; otherwise it
 * throws before any binding exists. Every field is final and assigned once in the constructor, so
 * a binding stays tied to the single view tree it was built from.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

import net.csdn.roundview.RoundImageView;
import net.csdn.roundview.RoundTextView;

public final class FragmentWidgetBinding implements ViewBinding {
  /**
   * The root of the inflated layout; getRoot returns this same instance unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView addFeatureWidget;

  @NonNull
  public final RoundTextView addNoteWidget;

  @NonNull
  public final RoundTextView addTodoLargeWidget;

  @NonNull
  public final RoundTextView addTodoMediumWidget;

  @NonNull
  public final RoundTextView addTodoWidget;

  @NonNull
  public final TextView addWidgetManual;

  @NonNull
  public final RoundImageView noteWidget;

  @NonNull
  public final LinearLayout scrollContainer;

  @NonNull
  public final RoundImageView todoWidget;

  @NonNull
  public final RoundImageView todoWidgetLarge;

  @NonNull
  public final RoundImageView todoWidgetMedium;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RoundImageView widgetFeatureMiddle;

  /**
   * Stores the views exactly as given and checks none of them. Only bind guarantees that each
   * argument was actually found in the tree, so direct callers must supply non-null views
   * themselves.
   */
  public FragmentWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView addFeatureWidget, @NonNull RoundTextView addNoteWidget,
      @NonNull RoundTextView addTodoLargeWidget, @NonNull RoundTextView addTodoMediumWidget,
      @NonNull RoundTextView addTodoWidget, @NonNull TextView addWidgetManual,
      @NonNull RoundImageView noteWidget, @NonNull LinearLayout scrollContainer,
      @NonNull RoundImageView todoWidget, @NonNull RoundImageView todoWidgetLarge,
      @NonNull RoundImageView todoWidgetMedium, @NonNull Toolbar toolbar,
      @NonNull RoundImageView widgetFeatureMiddle) {
    this.rootView = rootView;
    this.addFeatureWidget = addFeatureWidget;
    this.addNoteWidget = addNoteWidget;
    this.addTodoLargeWidget = addTodoLargeWidget;
    this.addTodoMediumWidget = addTodoMediumWidget;
    this.addTodoWidget = addTodoWidget;
    this.addWidgetManual = addWidgetManual;
    this.noteWidget = noteWidget;
    this.scrollContainer = scrollContainer;
    this.todoWidget = todoWidget;
    this.todoWidgetLarge = todoWidgetLarge;
    this.todoWidgetMedium = todoWidgetMedium;
    this.toolbar = toolbar;
    this.widgetFeatureMiddle = widgetFeatureMiddle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * During inflation, parent only supplies layout params, because false is passed to inflate.
   * Whether the root is attached is decided separately by attachToParent. Passing true with a null
   * parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static FragmentWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_widget, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs, so if bind then throws, the half-bound view stays
      // inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a ConstraintLayout. Otherwise the cast at the end throws
   * ClassCastException, but only after all thirteen lookups have succeeded.
   */
  @NonNull
  public static FragmentWidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path, with id still
    // holding the id that failed. The lookup order decides which id is reported when several are
    // absent. For example, if both add_note_widget and toolbar are absent, only add_note_widget is
    // named and the search stops there.
    missingId: {
      id = R.id.add_feature_widget;
      RoundTextView addFeatureWidget = ViewBindings.findChildViewById(rootView, id);
      if (addFeatureWidget == null) {
        break missingId;
      }

      id = R.id.add_note_widget;
      RoundTextView addNoteWidget = ViewBindings.findChildViewById(rootView, id);
      if (addNoteWidget == null) {
        break missingId;
      }

      id = R.id.add_todo_large_widget;
      RoundTextView addTodoLargeWidget = ViewBindings.findChildViewById(rootView, id);
      if (addTodoLargeWidget == null) {
        break missingId;
      }

      id = R.id.add_todo_medium_widget;
      RoundTextView addTodoMediumWidget = ViewBindings.findChildViewById(rootView, id);
      if (addTodoMediumWidget == null) {
        break missingId;
      }

      id = R.id.add_todo_widget;
      RoundTextView addTodoWidget = ViewBindings.findChildViewById(rootView, id);
      if (addTodoWidget == null) {
        break missingId;
      }

      id = R.id.add_widget_manual;
      TextView addWidgetManual = ViewBindings.findChildViewById(rootView, id);
      if (addWidgetManual == null) {
        break missingId;
      }

      id = R.id.note_widget;
      RoundImageView noteWidget = ViewBindings.findChildViewById(rootView, id);
      if (noteWidget == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.todo_widget;
      RoundImageView todoWidget = ViewBindings.findChildViewById(rootView, id);
      if (todoWidget == null) {
        break missingId;
      }

      id = R.id.todo_widget_large;
      RoundImageView todoWidgetLarge = ViewBindings.findChildViewById(rootView, id);
      if (todoWidgetLarge == null) {
        break missingId;
      }

      id = R.id.todo_widget_medium;
      RoundImageView todoWidgetMedium = ViewBindings.findChildViewById(rootView, id);
      if (todoWidgetMedium == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.widget_feature_middle;
      RoundImageView widgetFeatureMiddle = ViewBindings.findChildViewById(rootView, id);
      if (widgetFeatureMiddle == null) {
        break missingId;
      }

      return new FragmentWidgetBinding((ConstraintLayout) rootView, addFeatureWidget, addNoteWidget,
          addTodoLargeWidget, addTodoMediumWidget, addTodoWidget, addWidgetManual, noteWidget,
          scrollContainer, todoWidget, todoWidgetLarge, todoWidgetMedium, toolbar,
          widgetFeatureMiddle);
    }
    // This point is reached only through a break, so id is the one assigned just before the failed
    // lookup. getResourceName turns that id into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as a NullPointerException instead of returning a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
