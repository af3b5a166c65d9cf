/*
 * Binds the import-to-knowledge-base dialog layout: a LinearLayout root with a select-file
 * TextView, a target-folder LinearLayout and a folder-name TextView. Either inflate method builds
 * the tree and hands it to bind, which finds the three children by id in that order. It returns a
 * binding only when all are present; otherwise it throws naming the first id missing.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class DialogImportToKnowledgeBaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSelectFile;

  @NonNull
  public final LinearLayout llTargetFolder;

  @NonNull
  public final TextView tvFolderName;

  public DialogImportToKnowledgeBaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSelectFile, @NonNull LinearLayout llTargetFolder,
      @NonNull TextView tvFolderName) {
    this.rootView = rootView;
    this.btnSelectFile = btnSelectFile;
    this.llTargetFolder = llTargetFolder;
    this.tvFolderName = tvFolderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportToKnowledgeBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportToKnowledgeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the next step attaches when asked, and a null parent
    // with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_import_to_knowledge_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportToKnowledgeBaseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves id naming the exact view that was not found.
      id = R.id.btn_select_file;
      TextView btnSelectFile = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectFile == null) {
        break missingId;
      }

      id = R.id.ll_target_folder;
      LinearLayout llTargetFolder = ViewBindings.findChildViewById(rootView, id);
      if (llTargetFolder == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new DialogImportToKnowledgeBaseBinding((LinearLayout) rootView, btnSelectFile,
          llTargetFolder, tvFolderName);
    }
    // Only the first missing view is reported, because the break skips all later lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
