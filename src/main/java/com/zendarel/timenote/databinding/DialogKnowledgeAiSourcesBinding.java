/*
 * Binds the AI-sources dialog layout: a LinearLayout root with a close-button FrameLayout and a
 * RecyclerView list. Either inflate method builds the tree and passes it to bind, which finds
 * btn_close and then sources_list by id. It returns a binding only when both are present;
 * otherwise it throws naming the first one missing.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogKnowledgeAiSourcesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final RecyclerView sourcesList;

  public DialogKnowledgeAiSourcesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnClose, @NonNull RecyclerView sourcesList) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.sourcesList = sourcesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKnowledgeAiSourcesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKnowledgeAiSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done in the next step and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_knowledge_ai_sources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKnowledgeAiSourcesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_close;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.sources_list;
      // bind only locates the list; nothing here sets an adapter or layout manager on it.
      RecyclerView sourcesList = ViewBindings.findChildViewById(rootView, id);
      if (sourcesList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new DialogKnowledgeAiSourcesBinding((LinearLayout) rootView, btnClose, sourcesList);
    }
    // id still names the failed lookup, so a layout without sources_list reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
