/*
 * Binds the adapter_todo_compelete_unfold layout, a header with an arrow, a size label and a
 * title, to typed final fields. inflate builds the view tree and passes it to bind. bind finds the
 * three children, throws a NullPointerException naming the first missing ID, and then passes the
 * root twice: once as rootView and once as container.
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

public final class AdapterTodoCompeleteUnfoldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout instance as rootView when the binding is built by bind, so
   * anything added to container is added to the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView todoCompleteArrow;

  @NonNull
  public final TextView todoCompleteSize;

  @NonNull
  public final TextView todoCompleteTitle;

  /**
   * The constructor takes container last, although it is declared second among the fields; callers
   * must pass arguments in this parameter order.
   */
  public AdapterTodoCompeleteUnfoldBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView todoCompleteArrow, @NonNull TextView todoCompleteSize,
      @NonNull TextView todoCompleteTitle, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.todoCompleteArrow = todoCompleteArrow;
    this.todoCompleteSize = todoCompleteSize;
    this.todoCompleteTitle = todoCompleteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTodoCompeleteUnfoldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the header is not attached and its root layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTodoCompeleteUnfoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the addView below does it. That call throws a
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.adapter_todo_compelete_unfold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTodoCompeleteUnfoldBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break carries the first missing ID (arrow, then size,
    // then title) to the error path.
    missingId: {
      id = R.id.todo_complete_arrow;
      ImageView todoCompleteArrow = ViewBindings.findChildViewById(rootView, id);
      if (todoCompleteArrow == null) {
        break missingId;
      }

      id = R.id.todo_complete_size;
      TextView todoCompleteSize = ViewBindings.findChildViewById(rootView, id);
      if (todoCompleteSize == null) {
        break missingId;
      }

      id = R.id.todo_complete_title;
      TextView todoCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (todoCompleteTitle == null) {
        break missingId;
      }

      // The root layout is also exposed as the container
      LinearLayout container = (LinearLayout) rootView;

      // The same object goes in as the first and last arguments, which fills both rootView and
      // container.
      return new AdapterTodoCompeleteUnfoldBinding(container, todoCompleteArrow,
          todoCompleteSize, todoCompleteTitle, container);
    }
    // Looks up the readable resource name for the failing ID so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
