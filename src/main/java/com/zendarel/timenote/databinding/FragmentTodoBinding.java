/*
 * Holds typed references to the views of the fragment_todo layout, so callers need no repeated id
 * lookups. A caller either inflates the layout through one of the two inflate methods, which both
 * end in bind, or passes an already inflated root straight to bind. bind looks up fourteen child
 * views by id in a fixed order and throws on the first one that is absent, so a binding it returns
 * has every field set. The root must be a ConstraintLayout, since bind casts it and getRoot
 * returns that same object.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zendarel.timenote.R;

public final class FragmentTodoBinding implements ViewBinding {
  /**
   * The same object that was passed to bind as rootView; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final TextView deleteAll;

  @NonNull
  public final TextView deleteCancel;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final CollapsingToolbarLayout noteHomeColl;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final ImageView todoAdd;

  @NonNull
  public final CoordinatorLayout todoCoordinator;

  @NonNull
  public final RecyclerView todoListRv;

  @NonNull
  public final Toolbar todoToolbar;

  @NonNull
  public final LinearLayout todoUnComplete;

  @NonNull
  public final ImageView todoUnCompleteArrow;

  @NonNull
  public final TextView todoUnCompleteSize;

  /**
   * Stores the given views as they are, with no lookups or checks, so building a binding here
   * skips the missing-view check that bind performs.
   */
  public FragmentTodoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppBarLayout appbarLayout, @NonNull TextView deleteAll,
      @NonNull TextView deleteCancel, @NonNull ImageView emptyImage,
      @NonNull LinearLayout emptyLayout, @NonNull CollapsingToolbarLayout noteHomeColl,
      @NonNull TextView selectAll, @NonNull ImageView todoAdd,
      @NonNull CoordinatorLayout todoCoordinator, @NonNull RecyclerView todoListRv,
      @NonNull Toolbar todoToolbar, @NonNull LinearLayout todoUnComplete,
      @NonNull ImageView todoUnCompleteArrow, @NonNull TextView todoUnCompleteSize) {
    this.rootLayout = rootLayout;
    this.appbarLayout = appbarLayout;
    this.deleteAll = deleteAll;
    this.deleteCancel = deleteCancel;
    this.emptyImage = emptyImage;
    this.emptyLayout = emptyLayout;
    this.noteHomeColl = noteHomeColl;
    this.selectAll = selectAll;
    this.todoAdd = todoAdd;
    this.todoCoordinator = todoCoordinator;
    this.todoListRv = todoListRv;
    this.todoToolbar = todoToolbar;
    this.todoUnComplete = todoUnComplete;
    this.todoUnCompleteArrow = todoUnCompleteArrow;
    this.todoUnCompleteSize = todoUnCompleteSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the XML root's layout params are not resolved against any parent,
    // and the new view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the parent only
    // supplies layout params here and the addView below does the attaching. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the new root whether or not it was attached, so a layout lacking a required id fails
    // at this call rather than later.
    return bind(root);
  }

  @NonNull
  public static FragmentTodoBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Each id is written to id before its lookup, so when a lookup returns null, id already
      // names that view. For example, if appbar_layout is found but delete_all is not, the block
      // exits with id equal to R.id.delete_all.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.delete_all;
      TextView deleteAll = ViewBindings.findChildViewById(rootView, id);
      if (deleteAll == null) {
        break missingId;
      }

      id = R.id.delete_cancel;
      TextView deleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (deleteCancel == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.note_home_coll;
      CollapsingToolbarLayout noteHomeColl = ViewBindings.findChildViewById(rootView, id);
      if (noteHomeColl == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.todo_add;
      ImageView todoAdd = ViewBindings.findChildViewById(rootView, id);
      if (todoAdd == null) {
        break missingId;
      }

      id = R.id.todo_coordinator;
      CoordinatorLayout todoCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (todoCoordinator == null) {
        break missingId;
      }

      id = R.id.todo_list_rv;
      RecyclerView todoListRv = ViewBindings.findChildViewById(rootView, id);
      if (todoListRv == null) {
        break missingId;
      }

      id = R.id.todo_toolbar;
      Toolbar todoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (todoToolbar == null) {
        break missingId;
      }

      id = R.id.todo_un_complete;
      LinearLayout todoUnComplete = ViewBindings.findChildViewById(rootView, id);
      if (todoUnComplete == null) {
        break missingId;
      }

      id = R.id.todo_un_complete_arrow;
      ImageView todoUnCompleteArrow = ViewBindings.findChildViewById(rootView, id);
      if (todoUnCompleteArrow == null) {
        break missingId;
      }

      id = R.id.todo_un_complete_size;
      TextView todoUnCompleteSize = ViewBindings.findChildViewById(rootView, id);
      if (todoUnCompleteSize == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentTodoBinding((ConstraintLayout) rootView, appbarLayout, deleteAll,
          deleteCancel, emptyImage, emptyLayout, noteHomeColl, selectAll, todoAdd, todoCoordinator,
          todoListRv, todoToolbar, todoUnComplete, todoUnCompleteArrow, todoUnCompleteSize);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // ending in id/delete_all, so the message names the view; it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
