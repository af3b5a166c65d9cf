/*
 * Holds typed references to the views of the adapter_note_folder_list layout, so callers can reach
 * each child without their own lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up nine required children by ID, stops at the first one it cannot find,
 * and otherwise passes all of them with the root to the constructor. Every field is final, and
 * getRoot returns the same ConstraintLayout that the lookups searched.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteImageView;

public final class AdapterNoteFolderListBinding implements ViewBinding {
  /**
   * Root of the inflated row. bind casts the given view to ConstraintLayout, so a layout whose
   * root is another class fails there with a ClassCastException before any field is set.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final NoteImageView cover;

  @NonNull
  public final TextView coverText;

  @NonNull
  public final ImageView currentSign;

  @NonNull
  public final ImageView encryptState;

  @NonNull
  public final ImageView foldState;

  /**
   * Bound as a plain View, so only View methods can be used on it without a cast.
   */
  @NonNull
  public final View folderItem;

  @NonNull
  public final ImageView folderMore;

  @NonNull
  public final TextView name;

  public AdapterNoteFolderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount, @NonNull NoteImageView cover, @NonNull TextView coverText,
      @NonNull ImageView currentSign, @NonNull ImageView encryptState,
      @NonNull ImageView foldState, @NonNull View folderItem, @NonNull ImageView folderMore,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.amount = amount;
    this.cover = cover;
    this.coverText = coverText;
    this.currentSign = currentSign;
    this.encryptState = encryptState;
    this.foldState = foldState;
    this.folderItem = folderItem;
    this.folderMore = folderMore;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is attached nowhere and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout params here and the
    // explicit addView below does any attaching. If attachToParent is true and parent is null, the
    // addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_note_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteFolderListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the search, so a break out of this labeled block leaves
    // id naming the first child that was not found. Because the order is fixed, a layout missing
    // both cover and name reports cover.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.cover;
      NoteImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_text;
      TextView coverText = ViewBindings.findChildViewById(rootView, id);
      if (coverText == null) {
        break missingId;
      }

      id = R.id.current_sign;
      ImageView currentSign = ViewBindings.findChildViewById(rootView, id);
      if (currentSign == null) {
        break missingId;
      }

      id = R.id.encrypt_state;
      ImageView encryptState = ViewBindings.findChildViewById(rootView, id);
      if (encryptState == null) {
        break missingId;
      }

      id = R.id.fold_state;
      ImageView foldState = ViewBindings.findChildViewById(rootView, id);
      if (foldState == null) {
        break missingId;
      }

      id = R.id.folder_item;
      View folderItem = ViewBindings.findChildViewById(rootView, id);
      if (folderItem == null) {
        break missingId;
      }

      id = R.id.folder_more;
      ImageView folderMore = ViewBindings.findChildViewById(rootView, id);
      if (folderMore == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so every @NonNull field holds a real
      // view.
      return new AdapterNoteFolderListBinding((ConstraintLayout) rootView, amount, cover, coverText,
          currentSign, encryptState, foldState, folderItem, folderMore, name);
    }
    // getResourceName turns the int ID into its full package:type/entry name, so the exception
    // message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
