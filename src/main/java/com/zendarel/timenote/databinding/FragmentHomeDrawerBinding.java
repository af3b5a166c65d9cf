/*
 * Holds typed references to the views of the fragment_home_drawer layout, so callers reach them
 * through fields instead of repeated id lookups. Both inflate methods inflate that layout and pass
 * its root to bind, and bind can also be called on a view tree already inflated from it. bind
 * resolves twenty-one child views by id, stops at the first one that is absent and throws with
 * that id's resource name. Otherwise it passes all of them, with the root, to the constructor. The
 * resulting object only stores these references, and getRoot returns the root FrameLayout.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout;
import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteImageView;

/**
 * Every field is final and set once in the constructor, so a binding always points at the view
 * tree it was built from; a fresh inflation needs a fresh binding.
 */
public final class FragmentHomeDrawerBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to FrameLayout, so the layout's
   * top element must be a FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView addNoteFolder;

  /**
   * bind fills this field from the view whose id is all_note.
   */
  @NonNull
  public final TextView allNoteText;

  @NonNull
  public final LinearLayout allNoteContainer;

  @NonNull
  public final TextView allNoteSize;

  /**
   * bind fills this field from the view whose id is click_login.
   */
  @NonNull
  public final LinearLayout clickLoginLayout;

  @NonNull
  public final ImageView drawerPackUp;

  /**
   * Must be the QMUI sticky section layout class in the XML, because bind assigns the looked-up
   * view straight to this type.
   */
  @NonNull
  public final QMUIStickySectionLayout folderSectionLayout;

  @NonNull
  public final LinearLayout menuTemplate;

  @NonNull
  public final LinearLayout menuTodo;

  @NonNull
  public final LinearLayout menuWidget;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final NoteImageView profilePhoto;

  @NonNull
  public final LinearLayout recyclerBin;

  @NonNull
  public final TextView recyclerBinText;

  @NonNull
  public final LinearLayout userProfile;

  @NonNull
  public final TextView vip;

  @NonNull
  public final QMUIConstraintLayout vipEntrance;

  @NonNull
  public final NoteImageView vipLogo;

  @NonNull
  public final NoteImageView vipMark;

  @NonNull
  public final TextView vipT1;

  @NonNull
  public final TextView vipT2;

  /**
   * Stores the given views without checking them; bind is the path that guarantees each argument
   * was found, so anyone calling this directly takes on that duty.
   */
  public FragmentHomeDrawerBinding(@NonNull FrameLayout rootView, @NonNull ImageView addNoteFolder,
      @NonNull TextView allNoteText, @NonNull LinearLayout allNoteContainer,
      @NonNull TextView allNoteSize, @NonNull LinearLayout clickLoginLayout,
      @NonNull ImageView drawerPackUp, @NonNull QMUIStickySectionLayout folderSectionLayout,
      @NonNull LinearLayout menuTemplate, @NonNull LinearLayout menuTodo,
      @NonNull LinearLayout menuWidget, @NonNull TextView profileName,
      @NonNull NoteImageView profilePhoto, @NonNull LinearLayout recyclerBin,
      @NonNull TextView recyclerBinText, @NonNull LinearLayout userProfile, @NonNull TextView vip,
      @NonNull QMUIConstraintLayout vipEntrance, @NonNull NoteImageView vipLogo,
      @NonNull NoteImageView vipMark, @NonNull TextView vipT1, @NonNull TextView vipT2) {
    this.rootView = rootView;
    this.addNoteFolder = addNoteFolder;
    this.allNoteText = allNoteText;
    this.allNoteContainer = allNoteContainer;
    this.allNoteSize = allNoteSize;
    this.clickLoginLayout = clickLoginLayout;
    this.drawerPackUp = drawerPackUp;
    this.folderSectionLayout = folderSectionLayout;
    this.menuTemplate = menuTemplate;
    this.menuTodo = menuTodo;
    this.menuWidget = menuWidget;
    this.profileName = profileName;
    this.profilePhoto = profilePhoto;
    this.recyclerBin = recyclerBin;
    this.recyclerBinText = recyclerBinText;
    this.userProfile = userProfile;
    this.vip = vip;
    this.vipEntrance = vipEntrance;
    this.vipLogo = vipLogo;
    this.vipMark = vipMark;
    this.vipT1 = vipT1;
    this.vipT2 = vipT2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes in the XML are not turned into layout
    // params until the view is later added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which is what bind needs; a non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_home_drawer, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDrawerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in alphabetical order of the id names, and each one sets id before searching, so
    // id names exactly the first view not found. For example, if vip_mark is absent but the 18 ids
    // before it exist, the exception names vip_mark even when vip_t1 is also absent.
    missingId: {
      id = R.id.add_note_folder;
      // findChildViewById searches the views below rootView, not rootView itself, and its generic
      // result is cast to the declared type here. A view with this id but of another class
      // therefore throws ClassCastException instead of breaking out.
      ImageView addNoteFolder = ViewBindings.findChildViewById(rootView, id);
      if (addNoteFolder == null) {
        break missingId;
      }

      id = R.id.all_note;
      TextView allNoteText = ViewBindings.findChildViewById(rootView, id);
      if (allNoteText == null) {
        break missingId;
      }

      id = R.id.all_note_container;
      LinearLayout allNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (allNoteContainer == null) {
        break missingId;
      }

      id = R.id.all_note_size;
      TextView allNoteSize = ViewBindings.findChildViewById(rootView, id);
      if (allNoteSize == null) {
        break missingId;
      }

      id = R.id.click_login;
      LinearLayout clickLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickLoginLayout == null) {
        break missingId;
      }

      id = R.id.drawer_pack_up;
      ImageView drawerPackUp = ViewBindings.findChildViewById(rootView, id);
      if (drawerPackUp == null) {
        break missingId;
      }

      id = R.id.folder_section_layout;
      QMUIStickySectionLayout folderSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (folderSectionLayout == null) {
        break missingId;
      }

      id = R.id.menu_template;
      LinearLayout menuTemplate = ViewBindings.findChildViewById(rootView, id);
      if (menuTemplate == null) {
        break missingId;
      }

      id = R.id.menu_todo;
      LinearLayout menuTodo = ViewBindings.findChildViewById(rootView, id);
      if (menuTodo == null) {
        break missingId;
      }

      id = R.id.menu_widget;
      LinearLayout menuWidget = ViewBindings.findChildViewById(rootView, id);
      if (menuWidget == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      // profilePhoto, vipLogo and vipMark must be the app's NoteImageView in the layout, not a
      // plain ImageView, or the cast on assignment fails.
      NoteImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.recycler_bin;
      LinearLayout recyclerBin = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBin == null) {
        break missingId;
      }

      id = R.id.recycler_bin_text;
      TextView recyclerBinText = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBinText == null) {
        break missingId;
      }

      id = R.id.user_profile;
      LinearLayout userProfile = ViewBindings.findChildViewById(rootView, id);
      if (userProfile == null) {
        break missingId;
      }

      id = R.id.vip;
      TextView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.vip_entrance;
      QMUIConstraintLayout vipEntrance = ViewBindings.findChildViewById(rootView, id);
      if (vipEntrance == null) {
        break missingId;
      }

      id = R.id.vip_logo;
      NoteImageView vipLogo = ViewBindings.findChildViewById(rootView, id);
      if (vipLogo == null) {
        break missingId;
      }

      id = R.id.vip_mark;
      NoteImageView vipMark = ViewBindings.findChildViewById(rootView, id);
      if (vipMark == null) {
        break missingId;
      }

      id = R.id.vip_t1;
      TextView vipT1 = ViewBindings.findChildViewById(rootView, id);
      if (vipT1 == null) {
        break missingId;
      }

      id = R.id.vip_t2;
      TextView vipT2 = ViewBindings.findChildViewById(rootView, id);
      if (vipT2 == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned a view; the cast of rootView is not covered by
      // the missing-id checks and throws ClassCastException if the root is not a FrameLayout.
      return new FragmentHomeDrawerBinding((FrameLayout) rootView, addNoteFolder, allNoteText,
          allNoteContainer, allNoteSize, clickLoginLayout, drawerPackUp, folderSectionLayout,
          menuTemplate, menuTodo, menuWidget, profileName, profilePhoto, recyclerBin,
          recyclerBinText, userProfile, vip, vipEntrance, vipLogo, vipMark, vipT1, vipT2);
    }
    // Turns the numeric id into its package:type/name form for the message, so the error shows a
    // readable id name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every caller of bind or inflate gets either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
