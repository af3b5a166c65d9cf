/*
 * Binds the folder-options dialog layout: a LinearLayout root and seven children, namely four
 * TextViews, the folder_encrypt LinearLayout, a PressImageView icon and its text. The inflate
 * methods build the tree and pass it to bind, which looks each child up by id in field order. It
 * returns a binding only when all seven are found; the first absent one ends the search and is
 * named in the thrown exception.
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
import com.zendarel.timenote.widget.PressImageView;

public final class DialogFolderMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView createChildFolder;

  @NonNull
  public final TextView folderCancel;

  @NonNull
  public final TextView folderDelete;

  @NonNull
  public final LinearLayout folderEncrypt;

  @NonNull
  public final PressImageView folderEncryptIcon;

  @NonNull
  public final TextView folderEncryptText;

  @NonNull
  public final TextView folderRename;

  public DialogFolderMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createChildFolder, @NonNull TextView folderCancel,
      @NonNull TextView folderDelete, @NonNull LinearLayout folderEncrypt,
      @NonNull PressImageView folderEncryptIcon, @NonNull TextView folderEncryptText,
      @NonNull TextView folderRename) {
    this.rootView = rootView;
    this.createChildFolder = createChildFolder;
    this.folderCancel = folderCancel;
    this.folderDelete = folderDelete;
    this.folderEncrypt = folderEncrypt;
    this.folderEncryptIcon = folderEncryptIcon;
    this.folderEncryptText = folderEncryptText;
    this.folderRename = folderRename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFolderMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFolderMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the inflater never attaches, so the next step
    // attaches when asked, and a null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.dialog_folder_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFolderMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Order matters for error reports: a layout lacking both folder_encrypt_icon and
      // folder_rename reports folder_encrypt_icon, because the break skips every later lookup.
      id = R.id.create_child_folder;
      TextView createChildFolder = ViewBindings.findChildViewById(rootView, id);
      if (createChildFolder == null) {
        break missingId;
      }

      id = R.id.folder_cancel;
      TextView folderCancel = ViewBindings.findChildViewById(rootView, id);
      if (folderCancel == null) {
        break missingId;
      }

      id = R.id.folder_delete;
      TextView folderDelete = ViewBindings.findChildViewById(rootView, id);
      if (folderDelete == null) {
        break missingId;
      }

      id = R.id.folder_encrypt;
      // The lookup's result type follows the variable it is assigned to, so a view with this id
      // that is not a LinearLayout throws ClassCastException here instead of breaking out.
      LinearLayout folderEncrypt = ViewBindings.findChildViewById(rootView, id);
      if (folderEncrypt == null) {
        break missingId;
      }

      id = R.id.folder_encrypt_icon;
      PressImageView folderEncryptIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderEncryptIcon == null) {
        break missingId;
      }

      id = R.id.folder_encrypt_text;
      TextView folderEncryptText = ViewBindings.findChildViewById(rootView, id);
      if (folderEncryptText == null) {
        break missingId;
      }

      id = R.id.folder_rename;
      TextView folderRename = ViewBindings.findChildViewById(rootView, id);
      if (folderRename == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new DialogFolderMoreBinding((LinearLayout) rootView, createChildFolder, folderCancel,
          folderDelete, folderEncrypt, folderEncryptIcon, folderEncryptText, folderRename);
    }
    // Reached only through a break, with id set to the failed lookup, whose resource name ends up
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
