/*
 * Gives typed access to twelve views of the popup_window_home_more layout, whose root is a
 * LinearLayout. inflate inflates the layout, adds it to the parent only on request, and passes the
 * root to bind. bind checks every id in a fixed order and creates the instance only when all
 * twelve are present. A root that is already inflated can be wrapped through bind directly, and
 * any missing id produces a NullPointerException naming that id.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class PopupWindowHomeMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout clipboardGenerateNote;

  /**
   * The only field typed as a plain View, so any view class under guide_background is accepted.
   */
  @NonNull
  public final View guideBackground;

  @NonNull
  public final ImageView guideTargetView;

  @NonNull
  public final LinearLayout homeNoteListAll;

  /**
   * Each ImageView ending in Tag has its own id, such as home_note_list_all_tag, separate from the
   * LinearLayout with the matching name.
   */
  @NonNull
  public final ImageView homeNoteListAllTag;

  @NonNull
  public final LinearLayout homeNoteListFolder;

  @NonNull
  public final ImageView homeNoteListFolderTag;

  @NonNull
  public final LinearLayout listItemContent;

  @NonNull
  public final LinearLayout sortCreateTime;

  @NonNull
  public final ImageView sortCreateTimeTag;

  @NonNull
  public final LinearLayout sortUpdateTime;

  @NonNull
  public final ImageView sortUpdateTimeTag;

  /**
   * The thirteen parameters are positional, and five LinearLayout and five ImageView parameters
   * share types. Swapping, say, sortCreateTime and sortUpdateTime would compile and silently
   * attach handlers to the wrong rows.
   */
  public PopupWindowHomeMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clipboardGenerateNote, @NonNull View guideBackground,
      @NonNull ImageView guideTargetView, @NonNull LinearLayout homeNoteListAll,
      @NonNull ImageView homeNoteListAllTag, @NonNull LinearLayout homeNoteListFolder,
      @NonNull ImageView homeNoteListFolderTag, @NonNull LinearLayout listItemContent,
      @NonNull LinearLayout sortCreateTime, @NonNull ImageView sortCreateTimeTag,
      @NonNull LinearLayout sortUpdateTime, @NonNull ImageView sortUpdateTimeTag) {
    this.rootView = rootView;
    this.clipboardGenerateNote = clipboardGenerateNote;
    this.guideBackground = guideBackground;
    this.guideTargetView = guideTargetView;
    this.homeNoteListAll = homeNoteListAll;
    this.homeNoteListAllTag = homeNoteListAllTag;
    this.homeNoteListFolder = homeNoteListFolder;
    this.homeNoteListFolderTag = homeNoteListFolderTag;
    this.listItemContent = listItemContent;
    this.sortCreateTime = sortCreateTime;
    this.sortCreateTimeTag = sortCreateTimeTag;
    this.sortUpdateTime = sortUpdateTime;
    this.sortUpdateTimeTag = sortUpdateTimeTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowHomeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowHomeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent can provide layout params for the root without being
    // attached to it yet.
    View root = inflater.inflate(R.layout.popup_window_home_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowHomeMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id holds the current id before each search, so a break leaves it naming the first view not
      // found. For example, if list_item_content and sort_update_time were both absent,
      // list_item_content would be reported, because it is checked first.
      id = R.id.clipboard_generate_note;
      LinearLayout clipboardGenerateNote = ViewBindings.findChildViewById(rootView, id);
      if (clipboardGenerateNote == null) {
        break missingId;
      }

      id = R.id.guide_background;
      View guideBackground = ViewBindings.findChildViewById(rootView, id);
      if (guideBackground == null) {
        break missingId;
      }

      id = R.id.guide_target_view;
      // findChildViewById returns the requested type through a generic cast, so a view of another
      // class under guide_target_view fails with ClassCastException, not with the missing-view
      // error.
      ImageView guideTargetView = ViewBindings.findChildViewById(rootView, id);
      if (guideTargetView == null) {
        break missingId;
      }

      id = R.id.home_note_list_all;
      LinearLayout homeNoteListAll = ViewBindings.findChildViewById(rootView, id);
      if (homeNoteListAll == null) {
        break missingId;
      }

      id = R.id.home_note_list_all_tag;
      ImageView homeNoteListAllTag = ViewBindings.findChildViewById(rootView, id);
      if (homeNoteListAllTag == null) {
        break missingId;
      }

      id = R.id.home_note_list_folder;
      LinearLayout homeNoteListFolder = ViewBindings.findChildViewById(rootView, id);
      if (homeNoteListFolder == null) {
        break missingId;
      }

      id = R.id.home_note_list_folder_tag;
      ImageView homeNoteListFolderTag = ViewBindings.findChildViewById(rootView, id);
      if (homeNoteListFolderTag == null) {
        break missingId;
      }

      id = R.id.list_item_content;
      LinearLayout listItemContent = ViewBindings.findChildViewById(rootView, id);
      if (listItemContent == null) {
        break missingId;
      }

      id = R.id.sort_create_time;
      LinearLayout sortCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (sortCreateTime == null) {
        break missingId;
      }

      id = R.id.sort_create_time_tag;
      ImageView sortCreateTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (sortCreateTimeTag == null) {
        break missingId;
      }

      id = R.id.sort_update_time;
      LinearLayout sortUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (sortUpdateTime == null) {
        break missingId;
      }

      id = R.id.sort_update_time_tag;
      ImageView sortUpdateTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (sortUpdateTimeTag == null) {
        break missingId;
      }

      // The argument order here must match the constructor's parameters exactly, because
      // same-typed views can be swapped without any compile error.
      return new PopupWindowHomeMoreBinding((LinearLayout) rootView, clipboardGenerateNote,
          guideBackground, guideTargetView, homeNoteListAll, homeNoteListAllTag, homeNoteListFolder, 
          homeNoteListFolderTag, listItemContent, sortCreateTime, sortCreateTimeTag, sortUpdateTime, 
          sortUpdateTimeTag);
    }
    // Converts the failing numeric id to its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
