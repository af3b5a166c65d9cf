/*
 * Binds the dialog_select_knowledge_base layout: a ConstraintLayout root with a confirm TextView,
 * a RecyclerView folder list, a title and a bottom spacer view. The inflate overloads inflate the
 * layout and hand its root to bind. bind resolves the four children in a fixed order and returns
 * the binding, or throws naming the first id missing.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogSelectKnowledgeBaseBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it. getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Only located by id. Its adapter and layout manager are set outside this class.
   */
  @NonNull
  public final RecyclerView rvFolderList;

  @NonNull
  public final TextView tvTitle;

  /**
   * A plain View, so it matches whatever view type carries R.id.v_bottom_space in the layout.
   */
  @NonNull
  public final View vBottomSpace;

  public DialogSelectKnowledgeBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirm, @NonNull RecyclerView rvFolderList, @NonNull TextView tvTitle,
      @NonNull View vBottomSpace) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.rvFolderList = rvFolderList;
    this.tvTitle = tvTitle;
    this.vBottomSpace = vBottomSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectKnowledgeBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectKnowledgeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so the inflater returns the root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.dialog_select_knowledge_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectKnowledgeBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If btn_confirm is missing, bind stops on this first lookup, and the exception names
      // btn_confirm even when other ids are missing too.
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rv_folder_list;
      RecyclerView rvFolderList = ViewBindings.findChildViewById(rootView, id);
      if (rvFolderList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bottom_space;
      View vBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSpace == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view. A root of another type fails at the
      // cast.
      return new DialogSelectKnowledgeBaseBinding((ConstraintLayout) rootView, btnConfirm,
          rvFolderList, tvTitle, vBottomSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
