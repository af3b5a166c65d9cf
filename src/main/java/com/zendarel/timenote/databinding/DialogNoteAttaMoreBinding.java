/*
 * Binds the dialog_note_atta_more layout, whose LinearLayout root holds five text views named
 * cancel, delete, preview, rename and save. Both inflate methods go through bind, which finds the
 * five views in alphabetical order of their ids and builds an immutable holder. If any view is
 * missing, bind throws instead, so a caller never gets a partly filled instance.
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

public final class DialogNoteAttaMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView attachmentCancel;

  @NonNull
  public final TextView attachmentDelete;

  @NonNull
  public final TextView attachmentPreview;

  @NonNull
  public final TextView attachmentRename;

  @NonNull
  public final TextView attachmentSave;

  public DialogNoteAttaMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attachmentCancel, @NonNull TextView attachmentDelete,
      @NonNull TextView attachmentPreview, @NonNull TextView attachmentRename,
      @NonNull TextView attachmentSave) {
    this.rootView = rootView;
    this.attachmentCancel = attachmentCancel;
    this.attachmentDelete = attachmentDelete;
    this.attachmentPreview = attachmentPreview;
    this.attachmentRename = attachmentRename;
    this.attachmentSave = attachmentSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteAttaMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view itself; when attachToParent is true the view is added by
   * addView, so parent must be non-null then.
   */
  @NonNull
  public static DialogNoteAttaMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_note_atta_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteAttaMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order, so when several views are missing, the error names only
    // the first: attachment_cancel is checked before attachment_delete, and so on.
    missingId: {
      id = R.id.attachment_cancel;
      TextView attachmentCancel = ViewBindings.findChildViewById(rootView, id);
      if (attachmentCancel == null) {
        break missingId;
      }

      id = R.id.attachment_delete;
      TextView attachmentDelete = ViewBindings.findChildViewById(rootView, id);
      if (attachmentDelete == null) {
        break missingId;
      }

      id = R.id.attachment_preview;
      TextView attachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreview == null) {
        break missingId;
      }

      id = R.id.attachment_rename;
      TextView attachmentRename = ViewBindings.findChildViewById(rootView, id);
      if (attachmentRename == null) {
        break missingId;
      }

      id = R.id.attachment_save;
      TextView attachmentSave = ViewBindings.findChildViewById(rootView, id);
      if (attachmentSave == null) {
        break missingId;
      }

      // All five views are non-null here, which matches the @NonNull contract on the fields.
      return new DialogNoteAttaMoreBinding((LinearLayout) rootView, attachmentCancel,
          attachmentDelete, attachmentPreview, attachmentRename, attachmentSave);
    }
    // A missing attachment_rename, for instance, makes the message end in id/attachment_rename.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
