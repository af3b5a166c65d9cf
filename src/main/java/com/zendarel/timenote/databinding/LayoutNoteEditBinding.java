/*
 * Binds the layout_note_edit views inside a parent supplied by the caller: inflate adds the
 * layout's views directly into that parent and then binds the parent itself, so getRoot returns
 * the caller's container rather than a view owned by this layout. No inflate variant leaves the
 * views detached; a parent is always required. bind resolves fourteen required children, including
 * the custom widgets NoteEditText, FontEditView and AiAudioPlayerView, and throws a
 * NullPointerException naming the first missing id. Because lookups search all descendants of the
 * given root, bind also works on any container that already holds these views.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;
import com.zendarel.timenote.widget.AiAudioPlayerView;
import com.zendarel.timenote.widget.FontEditView;

public final class LayoutNoteEditBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container was passed to inflate or bind, not a
   * fixed layout root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AiAudioPlayerView aiAudioPlayer;

  @NonNull
  public final FrameLayout attachmentLayout;

  @NonNull
  public final TextView curNoteWordCount;

  /**
   * Looked up by the id mRichContent, so the field name and the resource name differ.
   */
  @NonNull
  public final NoteEditText richContent;

  @NonNull
  public final LinearLayout markdownPreviewInline;

  @NonNull
  public final TextView noteBookButton;

  @NonNull
  public final LinearLayoutCompat noteInfoBar;

  @NonNull
  public final FontEditView noteTitleEditView;

  @NonNull
  public final LinearLayout sourceFileBanner;

  @NonNull
  public final ProgressBar sourceFileBannerProgress;

  @NonNull
  public final ImageView sourceFileIcon;

  @NonNull
  public final TextView sourceFileNameText;

  @NonNull
  public final View titleBoottomLine;

  @NonNull
  public final View titleBoottomLine2;

  /**
   * The constructor does no checks; the NonNull annotations are only hints, so direct callers must
   * supply real views themselves.
   */
  public LayoutNoteEditBinding(@NonNull View rootView, @NonNull AiAudioPlayerView aiAudioPlayer,
      @NonNull FrameLayout attachmentLayout, @NonNull TextView curNoteWordCount,
      @NonNull NoteEditText richContent, @NonNull LinearLayout markdownPreviewInline,
      @NonNull TextView noteBookButton, @NonNull LinearLayoutCompat noteInfoBar,
      @NonNull FontEditView noteTitleEditView, @NonNull LinearLayout sourceFileBanner,
      @NonNull ProgressBar sourceFileBannerProgress, @NonNull ImageView sourceFileIcon,
      @NonNull TextView sourceFileNameText, @NonNull View titleBoottomLine,
      @NonNull View titleBoottomLine2) {
    this.rootView = rootView;
    this.aiAudioPlayer = aiAudioPlayer;
    this.attachmentLayout = attachmentLayout;
    this.curNoteWordCount = curNoteWordCount;
    this.richContent = richContent;
    this.markdownPreviewInline = markdownPreviewInline;
    this.noteBookButton = noteBookButton;
    this.noteInfoBar = noteInfoBar;
    this.noteTitleEditView = noteTitleEditView;
    this.sourceFileBanner = sourceFileBanner;
    this.sourceFileBannerProgress = sourceFileBannerProgress;
    this.sourceFileIcon = sourceFileIcon;
    this.sourceFileNameText = sourceFileNameText;
    this.titleBoottomLine = titleBoottomLine;
    this.titleBoottomLine2 = titleBoottomLine2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both the attach target and the binding root, so the explicit check fails with the
    // message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to the non-null parent; its return value is
    // not needed because bind receives parent directly.
    inflater.inflate(R.layout.layout_note_edit, parent);
    // If parent already held views with these ids, for example from an earlier inflate on the same
    // parent, each lookup returns the first match in child order, which may be the older copy.
    return bind(parent);
  }

  @NonNull
  public static LayoutNoteEditBinding bind(@NonNull View rootView) {
    // id holds the view to report when a required child is missing.
    int id;
    missingId: {
      // Order decides the report: with aiAudioPlayer and titleBoottomLine2 both missing, id is
      // still R.id.aiAudioPlayer at the break, so the message names aiAudioPlayer.
      id = R.id.aiAudioPlayer;
      AiAudioPlayerView aiAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (aiAudioPlayer == null) {
        break missingId;
      }

      id = R.id.attachmentLayout;
      FrameLayout attachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLayout == null) {
        break missingId;
      }

      id = R.id.cur_note_word_count;
      TextView curNoteWordCount = ViewBindings.findChildViewById(rootView, id);
      if (curNoteWordCount == null) {
        break missingId;
      }

      // The id differs from the field name, so a missing child is reported as mRichContent.
      id = R.id.mRichContent;
      NoteEditText richContent = ViewBindings.findChildViewById(rootView, id);
      if (richContent == null) {
        break missingId;
      }

      id = R.id.markdownPreviewInline;
      LinearLayout markdownPreviewInline = ViewBindings.findChildViewById(rootView, id);
      if (markdownPreviewInline == null) {
        break missingId;
      }

      id = R.id.note_book_button;
      TextView noteBookButton = ViewBindings.findChildViewById(rootView, id);
      if (noteBookButton == null) {
        break missingId;
      }

      id = R.id.note_info_bar;
      LinearLayoutCompat noteInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (noteInfoBar == null) {
        break missingId;
      }

      id = R.id.noteTitleEditView;
      FontEditView noteTitleEditView = ViewBindings.findChildViewById(rootView, id);
      if (noteTitleEditView == null) {
        break missingId;
      }

      id = R.id.sourceFileBanner;
      LinearLayout sourceFileBanner = ViewBindings.findChildViewById(rootView, id);
      if (sourceFileBanner == null) {
        break missingId;
      }

      id = R.id.sourceFileBannerProgress;
      ProgressBar sourceFileBannerProgress = ViewBindings.findChildViewById(rootView, id);
      if (sourceFileBannerProgress == null) {
        break missingId;
      }

      id = R.id.sourceFileIcon;
      ImageView sourceFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceFileIcon == null) {
        break missingId;
      }

      id = R.id.sourceFileNameText;
      TextView sourceFileNameText = ViewBindings.findChildViewById(rootView, id);
      if (sourceFileNameText == null) {
        break missingId;
      }

      id = R.id.titleBoottomLine;
      View titleBoottomLine = ViewBindings.findChildViewById(rootView, id);
      if (titleBoottomLine == null) {
        break missingId;
      }

      id = R.id.titleBoottomLine2;
      View titleBoottomLine2 = ViewBindings.findChildViewById(rootView, id);
      if (titleBoottomLine2 == null) {
        break missingId;
      }

      // rootView is stored uncast, so bind accepts a container of any view type.
      return new LayoutNoteEditBinding(rootView, aiAudioPlayer, attachmentLayout, curNoteWordCount,
          richContent, markdownPreviewInline, noteBookButton, noteInfoBar, noteTitleEditView,
          sourceFileBanner, sourceFileBannerProgress, sourceFileIcon, sourceFileNameText,
          titleBoottomLine, titleBoottomLine2);
    }
    // getResourceName yields the package:type/name form of the first id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
