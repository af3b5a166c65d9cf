/*
 * Wraps the R.layout.note_edit_fragment view tree and exposes each of its required child views as
 * a final, typed public field, with the top-level ConstraintLayout as the root. Control runs from
 * inflate to bind to the constructor. inflate creates the tree. bind finds each child by resource
 * ID in one fixed order. The constructor only stores what bind found. If any ID has no matching
 * view, bind stops at the first one and throws a NullPointerException naming it, so bind never
 * returns a half-filled binding, and the object holds nothing but these references.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.RichToolContainer;
import com.zendarel.timenote.widget.CustomSignatureView;
import com.zendarel.timenote.widget.FocusScrollView;
import com.zendarel.timenote.widget.PressImageView;
import com.zendarel.timenote.widget.TouchEnableConstraintLayout;
import com.zendarel.timenote.widget.refresh.NoteLoading;

/**
 * Implements ViewBinding, so generic code can reach the tree through getRoot alone. Every field is
 * public and final and is set once in the constructor, so callers read views straight from the
 * fields and never search the tree again after binding.
 */
public final class NoteEditFragmentBinding implements ViewBinding {
  /**
   * The layout's top-level view and the value getRoot returns. bind fills it by casting the view
   * it was given, so that view must be a ConstraintLayout, or binding fails with a
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Unless noted at a field, bind fills each field from the R.id whose name becomes the field name
   * when underscores are dropped and the next letter is upper-cased. For example,
   * R.id.attachment_bottomBar fills attachmentBottomBar, and R.id.delete_write fills deleteWrite.
   * The exceptions are loadingContainer, noteEditContainer, richToolContainer and rootLayout.
   */
  @NonNull
  public final ConstraintLayout attachmentBottomBar;

  @NonNull
  public final ImageView blankSpace;

  @NonNull
  public final ImageView bottomAssociated;

  @NonNull
  public final ImageView bottomAttachment;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Declared as plain View, so bind accepts a view of any class under R.id.bottomBarLine. Code
   * that needs more than View methods on it or on bottomBarLine2 must cast.
   */
  @NonNull
  public final View bottomBarLine;

  @NonNull
  public final View bottomBarLine2;

  /**
   * A PressImageView field requires the view under its ID to be a PressImageView or a subclass. A
   * plain ImageView there passes bind's null check but fails the implicit cast at the assignment,
   * with a ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final PressImageView bottomCamera;

  @NonNull
  public final ImageView bottomHyperlink;

  @NonNull
  public final PressImageView bottomImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final PressImageView bottomRecord;

  @NonNull
  public final ImageView bottomTable;

  @NonNull
  public final PressImageView bottomVideo;

  @NonNull
  public final LinearLayout btnAiAssistant;

  @NonNull
  public final LinearLayout btnMarkdownAiAssistant;

  @NonNull
  public final ImageView deleteWrite;

  @NonNull
  public final ImageView editReturn;

  @NonNull
  public final ImageView enterKey;

  @NonNull
  public final PressImageView insertButton;

  /**
   * Bound from R.id.loading. Its name does not follow the ID rule the other fields use, so
   * renaming either side means editing the lookup in bind by hand.
   */
  @NonNull
  public final FrameLayout loadingContainer;

  /**
   * Bound from R.id.mNoteEditContainer, with the ID's leading m dropped. The view under that ID
   * must be a TouchEnableConstraintLayout, the custom type declared here.
   */
  @NonNull
  public final TouchEnableConstraintLayout noteEditContainer;

  /**
   * Bound from R.id.mRichToolContainer, again without the ID's leading m. The view under that ID
   * must be a RichToolContainer.
   */
  @NonNull
  public final RichToolContainer richToolContainer;

  @NonNull
  public final LinearLayout markdownAlignPanel;

  @NonNull
  public final LinearLayout markdownBottomBar;

  @NonNull
  public final TextView markdownDoneText;

  @NonNull
  public final LinearLayout markdownFeaturePanel;

  /**
   * The only HorizontalScrollView field, while markdownPreviewScroll is the only ScrollView. bind
   * casts to these exact types, so changing the container type of either panel in the layout means
   * changing the field type too.
   */
  @NonNull
  public final HorizontalScrollView markdownFontColorPanel;

  @NonNull
  public final LinearLayout markdownFontSizePanel;

  @NonNull
  public final LinearLayout markdownHighlightPanel;

  @NonNull
  public final LinearLayout markdownLineSpacingPanel;

  @NonNull
  public final LinearLayout markdownNormalFeaturePanel;

  @NonNull
  public final ScrollView markdownPreviewScroll;

  @NonNull
  public final TextView markdownPreviewText;

  @NonNull
  public final LinearLayout markdownSecondaryPanel;

  @NonNull
  public final LinearLayout markdownShortcutBar;

  @NonNull
  public final LinearLayout markdownTableFeaturePanel;

  @NonNull
  public final ImageView mdAlignCenter;

  @NonNull
  public final ImageView mdAlignLeft;

  @NonNull
  public final ImageView mdAlignRight;

  @NonNull
  public final ImageView mdBtnAlign;

  @NonNull
  public final ImageView mdBtnBold;

  @NonNull
  public final ImageView mdBtnCalendar;

  @NonNull
  public final ImageView mdBtnCitation;

  @NonNull
  public final ImageView mdBtnCode;

  @NonNull
  public final ImageView mdBtnFont;

  @NonNull
  public final ImageView mdBtnFontColor;

  @NonNull
  public final ImageView mdBtnFootnote;

  @NonNull
  public final ImageView mdBtnHighlight;

  @NonNull
  public final ImageView mdBtnIndent;

  @NonNull
  public final ImageView mdBtnLink;

  @NonNull
  public final ImageView mdBtnList;

  @NonNull
  public final ImageView mdBtnOrderedList;

  @NonNull
  public final ImageView mdBtnOutdent;

  @NonNull
  public final ImageView mdBtnPic;

  @NonNull
  public final ImageView mdBtnSheet;

  @NonNull
  public final ImageView mdBtnSpacing;

  @NonNull
  public final ImageView mdBtnStrike;

  @NonNull
  public final ImageView mdBtnTilt;

  @NonNull
  public final ImageView mdBtnTodo;

  @NonNull
  public final ImageView mdBtnUnderline;

  @NonNull
  public final ImageView mdBtnWire;

  /**
   * The mdColor and mdFontColor fields are FrameLayout, not ImageView. A swatch whose layout root
   * changes to another class must have its field type changed to match.
   */
  @NonNull
  public final FrameLayout mdColorBlue;

  @NonNull
  public final FrameLayout mdColorGreen;

  @NonNull
  public final FrameLayout mdColorNone;

  @NonNull
  public final FrameLayout mdColorPink;

  @NonNull
  public final FrameLayout mdColorYellow;

  @NonNull
  public final FrameLayout mdFontColor1;

  /**
   * Declared between mdFontColor1 and mdFontColor2, not after mdFontColor9. The constructor
   * parameters, the lookups in bind and the argument list all use this same order. Adding a color
   * means inserting it at the same place in all four lists.
   */
  @NonNull
  public final FrameLayout mdFontColor10;

  @NonNull
  public final FrameLayout mdFontColor2;

  @NonNull
  public final FrameLayout mdFontColor3;

  @NonNull
  public final FrameLayout mdFontColor4;

  @NonNull
  public final FrameLayout mdFontColor5;

  @NonNull
  public final FrameLayout mdFontColor6;

  @NonNull
  public final FrameLayout mdFontColor7;

  @NonNull
  public final FrameLayout mdFontColor8;

  @NonNull
  public final FrameLayout mdFontColor9;

  @NonNull
  public final ImageView mdFontSizeH1;

  @NonNull
  public final ImageView mdFontSizeH2;

  @NonNull
  public final ImageView mdFontSizeH3;

  @NonNull
  public final ImageView mdFontSizeH4;

  @NonNull
  public final ImageView mdFontSizeText;

  /**
   * The four mdLineSpacing fields are TextView. Together with markdownDoneText and
   * markdownPreviewText, they are the only TextView fields, so text can be set on them without a
   * cast.
   */
  @NonNull
  public final TextView mdLineSpacing15;

  @NonNull
  public final TextView mdLineSpacing17;

  @NonNull
  public final TextView mdLineSpacing20;

  @NonNull
  public final TextView mdLineSpacingDefault;

  @NonNull
  public final ImageView mdShortcutKeyboard;

  @NonNull
  public final ImageView mdShortcutPanel;

  @NonNull
  public final ImageView mdShortcutRedo;

  @NonNull
  public final ImageView mdShortcutUndo;

  @NonNull
  public final ImageView mdTableAddColumnLeft;

  @NonNull
  public final ImageView mdTableAddRowAbove;

  @NonNull
  public final ImageView mdTableAlign;

  @NonNull
  public final ImageView mdTableArrowDown;

  @NonNull
  public final ImageView mdTableArrowLeft;

  @NonNull
  public final ImageView mdTableArrowRight;

  @NonNull
  public final ImageView mdTableArrowUp;

  @NonNull
  public final ImageView mdTableBold;

  @NonNull
  public final ImageView mdTableCode;

  @NonNull
  public final ImageView mdTableDeleteColumn;

  @NonNull
  public final ImageView mdTableDeleteRow;

  @NonNull
  public final ImageView mdTableFontColor;

  @NonNull
  public final ImageView mdTableFontSize;

  @NonNull
  public final ImageView mdTableHighlight;

  @NonNull
  public final ImageView mdTableItalic;

  @NonNull
  public final ImageView mdTableLink;

  @NonNull
  public final ImageView mdTableMoveColumnLeft;

  @NonNull
  public final ImageView mdTableMoveColumnRight;

  @NonNull
  public final ImageView mdTableMoveRowDown;

  @NonNull
  public final ImageView mdTableMoveRowUp;

  @NonNull
  public final ImageView mdTableStrike;

  @NonNull
  public final ImageView mdTableUnderline;

  @NonNull
  public final PressImageView moreButton;

  @NonNull
  public final ImageView noteEditButton;

  @NonNull
  public final PressImageView noteEditComplete;

  /**
   * Not looked up by ID. bind assigns it the same root object it passes as rootView, so rootLayout
   * == rootView holds for any binding bind returns, and both are the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout noteEditToolbar;

  @NonNull
  public final ImageView noteList;

  /**
   * The view under R.id.note_loading must be a NoteLoading. It is looked up like the others and is
   * required even if it is never shown.
   */
  @NonNull
  public final NoteLoading noteLoading;

  /**
   * Bound from R.id.noteScrollView and typed as the custom FocusScrollView, not ScrollView. The
   * layout must use that class under this ID.
   */
  @NonNull
  public final FocusScrollView noteScrollView;

  @NonNull
  public final ImageView paintColor;

  @NonNull
  public final ImageView paintWidth;

  @NonNull
  public final PressImageView redoButton;

  @NonNull
  public final ImageView switchKeyboard;

  @NonNull
  public final PressImageView tabParagraphSetting;

  @NonNull
  public final ImageView undoButton;

  /**
   * weight0 to weight3 are bound from R.id.weight_0 to R.id.weight_3. Like every other field they
   * are required, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final Space weight0;

  @NonNull
  public final Space weight1;

  @NonNull
  public final Space weight2;

  @NonNull
  public final Space weight3;

  @NonNull
  public final PressImageView windowCharSetting;

  @NonNull
  public final PressImageView windowKeyboard;

  @NonNull
  public final ImageView windowPicture;

  @NonNull
  public final ImageView windowSkin;

  @NonNull
  public final PressImageView windowTablet;

  @NonNull
  public final PressImageView windowTodo;

  @NonNull
  public final View writePaintLine;

  @NonNull
  public final View writePaintLine2;

  @NonNull
  public final ConstraintLayout writeTablet;

  /**
   * The last field and the last ID bind checks, so it is the one reported only when every other
   * view is present.
   */
  @NonNull
  public final CustomSignatureView writeTabletView;

  public NoteEditFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout attachmentBottomBar, @NonNull ImageView blankSpace,
      @NonNull ImageView bottomAssociated, @NonNull ImageView bottomAttachment,
      @NonNull LinearLayout bottomBar, @NonNull View bottomBarLine, @NonNull View bottomBarLine2,
      @NonNull PressImageView bottomCamera, @NonNull ImageView bottomHyperlink,
      @NonNull PressImageView bottomImage, @NonNull ConstraintLayout bottomLayout,
      @NonNull PressImageView bottomRecord, @NonNull ImageView bottomTable,
      @NonNull PressImageView bottomVideo, @NonNull LinearLayout btnAiAssistant,
      @NonNull LinearLayout btnMarkdownAiAssistant, @NonNull ImageView deleteWrite,
      @NonNull ImageView editReturn, @NonNull ImageView enterKey,
      @NonNull PressImageView insertButton, @NonNull FrameLayout loadingContainer,
      @NonNull TouchEnableConstraintLayout noteEditContainer,
      @NonNull RichToolContainer richToolContainer, @NonNull LinearLayout markdownAlignPanel,
      @NonNull LinearLayout markdownBottomBar, @NonNull TextView markdownDoneText,
      @NonNull LinearLayout markdownFeaturePanel,
      @NonNull HorizontalScrollView markdownFontColorPanel,
      @NonNull LinearLayout markdownFontSizePanel, @NonNull LinearLayout markdownHighlightPanel,
      @NonNull LinearLayout markdownLineSpacingPanel,
      @NonNull LinearLayout markdownNormalFeaturePanel,
      @NonNull ScrollView markdownPreviewScroll, @NonNull TextView markdownPreviewText,
      @NonNull LinearLayout markdownSecondaryPanel, @NonNull LinearLayout markdownShortcutBar,
      @NonNull LinearLayout markdownTableFeaturePanel, @NonNull ImageView mdAlignCenter,
      @NonNull ImageView mdAlignLeft, @NonNull ImageView mdAlignRight, @NonNull ImageView mdBtnAlign,
      @NonNull ImageView mdBtnBold, @NonNull ImageView mdBtnCalendar,
      @NonNull ImageView mdBtnCitation, @NonNull ImageView mdBtnCode, @NonNull ImageView mdBtnFont,
      @NonNull ImageView mdBtnFontColor, @NonNull ImageView mdBtnFootnote,
      @NonNull ImageView mdBtnHighlight, @NonNull ImageView mdBtnIndent,
      @NonNull ImageView mdBtnLink, @NonNull ImageView mdBtnList,
      @NonNull ImageView mdBtnOrderedList, @NonNull ImageView mdBtnOutdent,
      @NonNull ImageView mdBtnPic, @NonNull ImageView mdBtnSheet, @NonNull ImageView mdBtnSpacing,
      @NonNull ImageView mdBtnStrike, @NonNull ImageView mdBtnTilt, @NonNull ImageView mdBtnTodo,
      @NonNull ImageView mdBtnUnderline, @NonNull ImageView mdBtnWire,
      @NonNull FrameLayout mdColorBlue, @NonNull FrameLayout mdColorGreen,
      @NonNull FrameLayout mdColorNone, @NonNull FrameLayout mdColorPink,
      @NonNull FrameLayout mdColorYellow, @NonNull FrameLayout mdFontColor1,
      @NonNull FrameLayout mdFontColor10, @NonNull FrameLayout mdFontColor2,
      @NonNull FrameLayout mdFontColor3, @NonNull FrameLayout mdFontColor4,
      @NonNull FrameLayout mdFontColor5, @NonNull FrameLayout mdFontColor6,
      @NonNull FrameLayout mdFontColor7, @NonNull FrameLayout mdFontColor8,
      @NonNull FrameLayout mdFontColor9, @NonNull ImageView mdFontSizeH1,
      @NonNull ImageView mdFontSizeH2, @NonNull ImageView mdFontSizeH3,
      @NonNull ImageView mdFontSizeH4, @NonNull ImageView mdFontSizeText,
      @NonNull TextView mdLineSpacing15, @NonNull TextView mdLineSpacing17,
      @NonNull TextView mdLineSpacing20, @NonNull TextView mdLineSpacingDefault,
      @NonNull ImageView mdShortcutKeyboard, @NonNull ImageView mdShortcutPanel,
      @NonNull ImageView mdShortcutRedo, @NonNull ImageView mdShortcutUndo,
      @NonNull ImageView mdTableAddColumnLeft, @NonNull ImageView mdTableAddRowAbove,
      @NonNull ImageView mdTableAlign, @NonNull ImageView mdTableArrowDown,
      @NonNull ImageView mdTableArrowLeft, @NonNull ImageView mdTableArrowRight,
      @NonNull ImageView mdTableArrowUp, @NonNull ImageView mdTableBold,
      @NonNull ImageView mdTableCode, @NonNull ImageView mdTableDeleteColumn,
      @NonNull ImageView mdTableDeleteRow, @NonNull ImageView mdTableFontColor,
      @NonNull ImageView mdTableFontSize, @NonNull ImageView mdTableHighlight,
      @NonNull ImageView mdTableItalic, @NonNull ImageView mdTableLink,
      @NonNull ImageView mdTableMoveColumnLeft, @NonNull ImageView mdTableMoveColumnRight,
      @NonNull ImageView mdTableMoveRowDown, @NonNull ImageView mdTableMoveRowUp,
      @NonNull ImageView mdTableStrike, @NonNull ImageView mdTableUnderline,
      @NonNull PressImageView moreButton, @NonNull ImageView noteEditButton,
      @NonNull PressImageView noteEditComplete, @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout noteEditToolbar, @NonNull ImageView noteList,
      @NonNull NoteLoading noteLoading, @NonNull FocusScrollView noteScrollView,
      @NonNull ImageView paintColor, @NonNull ImageView paintWidth,
      @NonNull PressImageView redoButton, @NonNull ImageView switchKeyboard,
      @NonNull PressImageView tabParagraphSetting, @NonNull ImageView undoButton,
      @NonNull Space weight0, @NonNull Space weight1, @NonNull Space weight2,
      @NonNull Space weight3, @NonNull PressImageView windowCharSetting,
      @NonNull PressImageView windowKeyboard, @NonNull ImageView windowPicture,
      @NonNull ImageView windowSkin, @NonNull PressImageView windowTablet,
      @NonNull PressImageView windowTodo, @NonNull View writePaintLine,
      @NonNull View writePaintLine2, @NonNull ConstraintLayout writeTablet,
      @NonNull CustomSignatureView writeTabletView) {
    // Assignments follow the parameters one for one. With many same-typed parameters, matching
    // names here are the only guard against a field holding another field's view.
    this.rootView = rootView;
    this.attachmentBottomBar = attachmentBottomBar;
    this.blankSpace = blankSpace;
    this.bottomAssociated = bottomAssociated;
    this.bottomAttachment = bottomAttachment;
    this.bottomBar = bottomBar;
    this.bottomBarLine = bottomBarLine;
    this.bottomBarLine2 = bottomBarLine2;
    this.bottomCamera = bottomCamera;
    this.bottomHyperlink = bottomHyperlink;
    this.bottomImage = bottomImage;
    this.bottomLayout = bottomLayout;
    this.bottomRecord = bottomRecord;
    this.bottomTable = bottomTable;
    this.bottomVideo = bottomVideo;
    this.btnAiAssistant = btnAiAssistant;
    this.btnMarkdownAiAssistant = btnMarkdownAiAssistant;
    this.deleteWrite = deleteWrite;
    this.editReturn = editReturn;
    this.enterKey = enterKey;
    this.insertButton = insertButton;
    this.loadingContainer = loadingContainer;
    this.noteEditContainer = noteEditContainer;
    this.richToolContainer = richToolContainer;
    this.markdownAlignPanel = markdownAlignPanel;
    this.markdownBottomBar = markdownBottomBar;
    this.markdownDoneText = markdownDoneText;
    this.markdownFeaturePanel = markdownFeaturePanel;
    this.markdownFontColorPanel = markdownFontColorPanel;
    this.markdownFontSizePanel = markdownFontSizePanel;
    this.markdownHighlightPanel = markdownHighlightPanel;
    this.markdownLineSpacingPanel = markdownLineSpacingPanel;
    this.markdownNormalFeaturePanel = markdownNormalFeaturePanel;
    this.markdownPreviewScroll = markdownPreviewScroll;
    this.markdownPreviewText = markdownPreviewText;
    this.markdownSecondaryPanel = markdownSecondaryPanel;
    this.markdownShortcutBar = markdownShortcutBar;
    this.markdownTableFeaturePanel = markdownTableFeaturePanel;
    this.mdAlignCenter = mdAlignCenter;
    this.mdAlignLeft = mdAlignLeft;
    this.mdAlignRight = mdAlignRight;
    this.mdBtnAlign = mdBtnAlign;
    this.mdBtnBold = mdBtnBold;
    this.mdBtnCalendar = mdBtnCalendar;
    this.mdBtnCitation = mdBtnCitation;
    this.mdBtnCode = mdBtnCode;
    this.mdBtnFont = mdBtnFont;
    this.mdBtnFontColor = mdBtnFontColor;
    this.mdBtnFootnote = mdBtnFootnote;
    this.mdBtnHighlight = mdBtnHighlight;
    this.mdBtnIndent = mdBtnIndent;
    this.mdBtnLink = mdBtnLink;
    this.mdBtnList = mdBtnList;
    this.mdBtnOrderedList = mdBtnOrderedList;
    this.mdBtnOutdent = mdBtnOutdent;
    this.mdBtnPic = mdBtnPic;
    this.mdBtnSheet = mdBtnSheet;
    this.mdBtnSpacing = mdBtnSpacing;
    this.mdBtnStrike = mdBtnStrike;
    this.mdBtnTilt = mdBtnTilt;
    this.mdBtnTodo = mdBtnTodo;
    this.mdBtnUnderline = mdBtnUnderline;
    this.mdBtnWire = mdBtnWire;
    this.mdColorBlue = mdColorBlue;
    this.mdColorGreen = mdColorGreen;
    this.mdColorNone = mdColorNone;
    this.mdColorPink = mdColorPink;
    this.mdColorYellow = mdColorYellow;
    this.mdFontColor1 = mdFontColor1;
    this.mdFontColor10 = mdFontColor10;
    this.mdFontColor2 = mdFontColor2;
    this.mdFontColor3 = mdFontColor3;
    this.mdFontColor4 = mdFontColor4;
    this.mdFontColor5 = mdFontColor5;
    this.mdFontColor6 = mdFontColor6;
    this.mdFontColor7 = mdFontColor7;
    this.mdFontColor8 = mdFontColor8;
    this.mdFontColor9 = mdFontColor9;
    this.mdFontSizeH1 = mdFontSizeH1;
    this.mdFontSizeH2 = mdFontSizeH2;
    this.mdFontSizeH3 = mdFontSizeH3;
    this.mdFontSizeH4 = mdFontSizeH4;
    this.mdFontSizeText = mdFontSizeText;
    this.mdLineSpacing15 = mdLineSpacing15;
    this.mdLineSpacing17 = mdLineSpacing17;
    this.mdLineSpacing20 = mdLineSpacing20;
    this.mdLineSpacingDefault = mdLineSpacingDefault;
    this.mdShortcutKeyboard = mdShortcutKeyboard;
    this.mdShortcutPanel = mdShortcutPanel;
    this.mdShortcutRedo = mdShortcutRedo;
    this.mdShortcutUndo = mdShortcutUndo;
    this.mdTableAddColumnLeft = mdTableAddColumnLeft;
    this.mdTableAddRowAbove = mdTableAddRowAbove;
    this.mdTableAlign = mdTableAlign;
    this.mdTableArrowDown = mdTableArrowDown;
    this.mdTableArrowLeft = mdTableArrowLeft;
    this.mdTableArrowRight = mdTableArrowRight;
    this.mdTableArrowUp = mdTableArrowUp;
    this.mdTableBold = mdTableBold;
    this.mdTableCode = mdTableCode;
    this.mdTableDeleteColumn = mdTableDeleteColumn;
    this.mdTableDeleteRow = mdTableDeleteRow;
    this.mdTableFontColor = mdTableFontColor;
    this.mdTableFontSize = mdTableFontSize;
    this.mdTableHighlight = mdTableHighlight;
    this.mdTableItalic = mdTableItalic;
    this.mdTableLink = mdTableLink;
    this.mdTableMoveColumnLeft = mdTableMoveColumnLeft;
    this.mdTableMoveColumnRight = mdTableMoveColumnRight;
    this.mdTableMoveRowDown = mdTableMoveRowDown;
    this.mdTableMoveRowUp = mdTableMoveRowUp;
    this.mdTableStrike = mdTableStrike;
    this.mdTableUnderline = mdTableUnderline;
    this.moreButton = moreButton;
    this.noteEditButton = noteEditButton;
    this.noteEditComplete = noteEditComplete;
    this.rootLayout = rootLayout;
    this.noteEditToolbar = noteEditToolbar;
    this.noteList = noteList;
    this.noteLoading = noteLoading;
    this.noteScrollView = noteScrollView;
    this.paintColor = paintColor;
    this.paintWidth = paintWidth;
    this.redoButton = redoButton;
    this.switchKeyboard = switchKeyboard;
    this.tabParagraphSetting = tabParagraphSetting;
    this.undoButton = undoButton;
    this.weight0 = weight0;
    this.weight1 = weight1;
    this.weight2 = weight2;
    this.weight3 = weight3;
    this.windowCharSetting = windowCharSetting;
    this.windowKeyboard = windowKeyboard;
    this.windowPicture = windowPicture;
    this.windowSkin = windowSkin;
    this.windowTablet = windowTablet;
    this.windowTodo = windowTodo;
    this.writePaintLine = writePaintLine;
    this.writePaintLine2 = writePaintLine2;
    this.writeTablet = writeTablet;
    this.writeTabletView = writeTabletView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. With no parent, LayoutInflater builds no
    // LayoutParams for the root from its XML, so the root's layout width and height attributes are
    // not applied until some parent lays it out.
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater create LayoutParams for the root from its XML
   * attributes. Attaching is done here after inflation rather than by LayoutInflater.
   * attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static NoteEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. LayoutInflater.inflate with attachToRoot true returns
    // the parent instead of the inflated root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.note_edit_fragment, parent, false);
    if (attachToParent) {
      // addView with one argument puts the root as parent's last child and keeps the LayoutParams
      // made during inflation.
      parent.addView(root);
    }
    // Binding runs after attaching. If a view is missing, the NullPointerException comes from
    // bind, and the root has already been added to parent.
    return bind(root);
  }

  /**
   * Builds a binding around an existing tree, such as one inflate just produced. Each field's ID
   * is looked up in declaration order. A missing ID throws a NullPointerException. A found view of
   * the wrong class, or a root that is not a ConstraintLayout, throws a ClassCastException.
   */
  @NonNull
  public static NoteEditFragmentBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one ends the lookup with its ID.
    int id;
    // missingId labels a plain block, not a loop. Each break missingId jumps past the return at
    // the block's end to the throw below, so leaving the block early is the only path to the
    // exception. The label and the String declared after the block share a name without clashing,
    // because Java keeps labels in their own namespace.
    missingId: {
      // id is set before each lookup, so at any break it still holds the ID that just failed.
      // Setting it after the lookup would report the previous view's ID. For example, with
      // R.id.blank_space absent, the message would name attachment_bottomBar instead.
      id = R.id.attachment_bottomBar;
      // findChildViewById searches the views under rootView and returns null when none has the ID.
      // Its generic return type is inferred from the local's declared type, so the cast to
      // ConstraintLayout happens on this assignment.
      ConstraintLayout attachmentBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (attachmentBottomBar == null) {
        break missingId;
      }

      // Lookups run in field order, so with several views missing only the first is reported. For
      // example, if both R.id.blank_space and R.id.note_list are absent, the message names
      // blank_space, and note_list's absence shows up only after that one is restored.
      id = R.id.blank_space;
      ImageView blankSpace = ViewBindings.findChildViewById(rootView, id);
      if (blankSpace == null) {
        break missingId;
      }

      id = R.id.bottom_associated;
      ImageView bottomAssociated = ViewBindings.findChildViewById(rootView, id);
      if (bottomAssociated == null) {
        break missingId;
      }

      id = R.id.bottom_attachment;
      ImageView bottomAttachment = ViewBindings.findChildViewById(rootView, id);
      if (bottomAttachment == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomBarLine;
      View bottomBarLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLine == null) {
        break missingId;
      }

      id = R.id.bottomBarLine2;
      View bottomBarLine2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLine2 == null) {
        break missingId;
      }

      id = R.id.bottom_camera;
      // The first PressImageView lookup. Here the null check catches only a missing ID. A plain
      // ImageView under R.id.bottom_camera fails at this assignment with a ClassCastException.
      PressImageView bottomCamera = ViewBindings.findChildViewById(rootView, id);
      if (bottomCamera == null) {
        break missingId;
      }

      id = R.id.bottom_hyperlink;
      ImageView bottomHyperlink = ViewBindings.findChildViewById(rootView, id);
      if (bottomHyperlink == null) {
        break missingId;
      }

      id = R.id.bottom_image;
      PressImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_record;
      PressImageView bottomRecord = ViewBindings.findChildViewById(rootView, id);
      if (bottomRecord == null) {
        break missingId;
      }

      id = R.id.bottom_table;
      ImageView bottomTable = ViewBindings.findChildViewById(rootView, id);
      if (bottomTable == null) {
        break missingId;
      }

      id = R.id.bottom_video;
      PressImageView bottomVideo = ViewBindings.findChildViewById(rootView, id);
      if (bottomVideo == null) {
        break missingId;
      }

      id = R.id.btnAiAssistant;
      LinearLayout btnAiAssistant = ViewBindings.findChildViewById(rootView, id);
      if (btnAiAssistant == null) {
        break missingId;
      }

      id = R.id.btnMarkdownAiAssistant;
      LinearLayout btnMarkdownAiAssistant = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkdownAiAssistant == null) {
        break missingId;
      }

      id = R.id.delete_write;
      ImageView deleteWrite = ViewBindings.findChildViewById(rootView, id);
      if (deleteWrite == null) {
        break missingId;
      }

      id = R.id.edit_return;
      ImageView editReturn = ViewBindings.findChildViewById(rootView, id);
      if (editReturn == null) {
        break missingId;
      }

      id = R.id.enter_key;
      ImageView enterKey = ViewBindings.findChildViewById(rootView, id);
      if (enterKey == null) {
        break missingId;
      }

      id = R.id.insertButton;
      PressImageView insertButton = ViewBindings.findChildViewById(rootView, id);
      if (insertButton == null) {
        break missingId;
      }

      // The ID is R.id.loading, while the local and field are loadingContainer. The exception
      // message would name loading, not loadingContainer.
      id = R.id.loading;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      // Both this lookup and the next use IDs starting with m that the field names drop. Their
      // types are the custom TouchEnableConstraintLayout and RichToolContainer.
      id = R.id.mNoteEditContainer;
      TouchEnableConstraintLayout noteEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteEditContainer == null) {
        break missingId;
      }

      id = R.id.mRichToolContainer;
      RichToolContainer richToolContainer = ViewBindings.findChildViewById(rootView, id);
      if (richToolContainer == null) {
        break missingId;
      }

      id = R.id.markdownAlignPanel;
      LinearLayout markdownAlignPanel = ViewBindings.findChildViewById(rootView, id);
      if (markdownAlignPanel == null) {
        break missingId;
      }

      id = R.id.markdownBottomBar;
      LinearLayout markdownBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (markdownBottomBar == null) {
        break missingId;
      }

      id = R.id.markdownDoneText;
      TextView markdownDoneText = ViewBindings.findChildViewById(rootView, id);
      if (markdownDoneText == null) {
        break missingId;
      }

      id = R.id.markdownFeaturePanel;
      LinearLayout markdownFeaturePanel = ViewBindings.findChildViewById(rootView, id);
      if (markdownFeaturePanel == null) {
        break missingId;
      }

      // Cast to HorizontalScrollView on assignment. A panel of any other class under this ID
      // throws a ClassCastException here, before the later lookups run.
      id = R.id.markdownFontColorPanel;
      HorizontalScrollView markdownFontColorPanel = ViewBindings.findChildViewById(rootView, id);
      if (markdownFontColorPanel == null) {
        break missingId;
      }

      id = R.id.markdownFontSizePanel;
      LinearLayout markdownFontSizePanel = ViewBindings.findChildViewById(rootView, id);
      if (markdownFontSizePanel == null) {
        break missingId;
      }

      id = R.id.markdownHighlightPanel;
      LinearLayout markdownHighlightPanel = ViewBindings.findChildViewById(rootView, id);
      if (markdownHighlightPanel == null) {
        break missingId;
      }

      id = R.id.markdownLineSpacingPanel;
      LinearLayout markdownLineSpacingPanel = ViewBindings.findChildViewById(rootView, id);
      if (markdownLineSpacingPanel == null) {
        break missingId;
      }

      id = R.id.markdownNormalFeaturePanel;
      LinearLayout markdownNormalFeaturePanel = ViewBindings.findChildViewById(rootView, id);
      if (markdownNormalFeaturePanel == null) {
        break missingId;
      }

      id = R.id.markdownPreviewScroll;
      ScrollView markdownPreviewScroll = ViewBindings.findChildViewById(rootView, id);
      if (markdownPreviewScroll == null) {
        break missingId;
      }

      id = R.id.markdownPreviewText;
      TextView markdownPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (markdownPreviewText == null) {
        break missingId;
      }

      id = R.id.markdownSecondaryPanel;
      LinearLayout markdownSecondaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (markdownSecondaryPanel == null) {
        break missingId;
      }

      id = R.id.markdownShortcutBar;
      LinearLayout markdownShortcutBar = ViewBindings.findChildViewById(rootView, id);
      if (markdownShortcutBar == null) {
        break missingId;
      }

      id = R.id.markdownTableFeaturePanel;
      LinearLayout markdownTableFeaturePanel = ViewBindings.findChildViewById(rootView, id);
      if (markdownTableFeaturePanel == null) {
        break missingId;
      }

      // From here the md IDs are written exactly like their fields. Each lookup still sets id
      // first, so a missing one is reported under that same name.
      id = R.id.mdAlignCenter;
      ImageView mdAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (mdAlignCenter == null) {
        break missingId;
      }

      id = R.id.mdAlignLeft;
      ImageView mdAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (mdAlignLeft == null) {
        break missingId;
      }

      id = R.id.mdAlignRight;
      ImageView mdAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (mdAlignRight == null) {
        break missingId;
      }

      id = R.id.mdBtnAlign;
      ImageView mdBtnAlign = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnAlign == null) {
        break missingId;
      }

      id = R.id.mdBtnBold;
      ImageView mdBtnBold = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnBold == null) {
        break missingId;
      }

      id = R.id.mdBtnCalendar;
      ImageView mdBtnCalendar = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnCalendar == null) {
        break missingId;
      }

      id = R.id.mdBtnCitation;
      ImageView mdBtnCitation = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnCitation == null) {
        break missingId;
      }

      id = R.id.mdBtnCode;
      ImageView mdBtnCode = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnCode == null) {
        break missingId;
      }

      id = R.id.mdBtnFont;
      ImageView mdBtnFont = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnFont == null) {
        break missingId;
      }

      id = R.id.mdBtnFontColor;
      ImageView mdBtnFontColor = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnFontColor == null) {
        break missingId;
      }

      id = R.id.mdBtnFootnote;
      ImageView mdBtnFootnote = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnFootnote == null) {
        break missingId;
      }

      id = R.id.mdBtnHighlight;
      ImageView mdBtnHighlight = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnHighlight == null) {
        break missingId;
      }

      id = R.id.mdBtnIndent;
      ImageView mdBtnIndent = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnIndent == null) {
        break missingId;
      }

      id = R.id.mdBtnLink;
      ImageView mdBtnLink = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnLink == null) {
        break missingId;
      }

      id = R.id.mdBtnList;
      ImageView mdBtnList = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnList == null) {
        break missingId;
      }

      id = R.id.mdBtnOrderedList;
      ImageView mdBtnOrderedList = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnOrderedList == null) {
        break missingId;
      }

      id = R.id.mdBtnOutdent;
      ImageView mdBtnOutdent = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnOutdent == null) {
        break missingId;
      }

      id = R.id.mdBtnPic;
      ImageView mdBtnPic = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnPic == null) {
        break missingId;
      }

      id = R.id.mdBtnSheet;
      ImageView mdBtnSheet = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnSheet == null) {
        break missingId;
      }

      id = R.id.mdBtnSpacing;
      ImageView mdBtnSpacing = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnSpacing == null) {
        break missingId;
      }

      id = R.id.mdBtnStrike;
      ImageView mdBtnStrike = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnStrike == null) {
        break missingId;
      }

      id = R.id.mdBtnTilt;
      ImageView mdBtnTilt = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnTilt == null) {
        break missingId;
      }

      id = R.id.mdBtnTodo;
      ImageView mdBtnTodo = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnTodo == null) {
        break missingId;
      }

      id = R.id.mdBtnUnderline;
      ImageView mdBtnUnderline = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnUnderline == null) {
        break missingId;
      }

      id = R.id.mdBtnWire;
      ImageView mdBtnWire = ViewBindings.findChildViewById(rootView, id);
      if (mdBtnWire == null) {
        break missingId;
      }

      // The five highlight swatches are FrameLayout. The null check below each catches only
      // absence, not a different view class.
      id = R.id.mdColorBlue;
      FrameLayout mdColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (mdColorBlue == null) {
        break missingId;
      }

      id = R.id.mdColorGreen;
      FrameLayout mdColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (mdColorGreen == null) {
        break missingId;
      }

      id = R.id.mdColorNone;
      FrameLayout mdColorNone = ViewBindings.findChildViewById(rootView, id);
      if (mdColorNone == null) {
        break missingId;
      }

      id = R.id.mdColorPink;
      FrameLayout mdColorPink = ViewBindings.findChildViewById(rootView, id);
      if (mdColorPink == null) {
        break missingId;
      }

      id = R.id.mdColorYellow;
      FrameLayout mdColorYellow = ViewBindings.findChildViewById(rootView, id);
      if (mdColorYellow == null) {
        break missingId;
      }

      id = R.id.mdFontColor1;
      FrameLayout mdFontColor1 = ViewBindings.findChildViewById(rootView, id);
      if (mdFontColor1 == null) {
        break missingId;
      }

      // Looked up before mdFontColor2, matching the declaration order. With both absent, the
      // message names mdFontColor10.
      id = R.id.mdFontColor10;
      FrameLayout mdFontColor10 = ViewBindings.findChildViewById(rootView, id);
      if (mdFontColor10 == null) {
        break missingId;
      }

      id = R.id.mdFontColor2;
      FrameLayout mdFontColor2 = ViewBindings.findChildViewById(rootView, id);
      if (mdFontColor2 == null) {
        break missingId;
      }

      id = R.id.mdFontColor3;
      FrameLayout mdFontColor3 = ViewBindings.findChildViewById(rootView, id);
      if (mdFontColor3 == null) {
        break missingId;
      }

      id = R.id.mdFontColor4;
      FrameLayout mdFontColor4 = ViewBindings.findChildViewById(rootView, id);
      if (mdFontColor4 == null) {
        break missingId;
      }

      id = R.id.mdFontColor5;
      FrameLayout mdFontColor5 = ViewBindings.findChildViewById(rootView, id);
      if (mdFontColor5 == null) {
        break missingId;
      }

      id = R.id.mdFontColor6;
      FrameLayout mdFontColor6 = ViewBindings.findChildViewById(rootView, id);
      if (mdFontColor6 == null) {
        break missingId;
      }

      id = R.id.mdFontColor7;
      FrameLayout mdFontColor7 = ViewBindings.findChildViewById(rootView, id);
      if (mdFontColor7 == null) {
        break missingId;
      }

      id = R.id.mdFontColor8;
      FrameLayout mdFontColor8 = ViewBindings.findChildViewById(rootView, id);
      if (mdFontColor8 == null) {
        break missingId;
      }

      id = R.id.mdFontColor9;
      FrameLayout mdFontColor9 = ViewBindings.findChildViewById(rootView, id);
      if (mdFontColor9 == null) {
        break missingId;
      }

      id = R.id.mdFontSizeH1;
      ImageView mdFontSizeH1 = ViewBindings.findChildViewById(rootView, id);
      if (mdFontSizeH1 == null) {
        break missingId;
      }

      id = R.id.mdFontSizeH2;
      ImageView mdFontSizeH2 = ViewBindings.findChildViewById(rootView, id);
      if (mdFontSizeH2 == null) {
        break missingId;
      }

      id = R.id.mdFontSizeH3;
      ImageView mdFontSizeH3 = ViewBindings.findChildViewById(rootView, id);
      if (mdFontSizeH3 == null) {
        break missingId;
      }

      id = R.id.mdFontSizeH4;
      ImageView mdFontSizeH4 = ViewBindings.findChildViewById(rootView, id);
      if (mdFontSizeH4 == null) {
        break missingId;
      }

      id = R.id.mdFontSizeText;
      ImageView mdFontSizeText = ViewBindings.findChildViewById(rootView, id);
      if (mdFontSizeText == null) {
        break missingId;
      }

      // The line-spacing options are cast to TextView. Any TextView subclass passes, but a
      // non-text view under these IDs throws a ClassCastException.
      id = R.id.mdLineSpacing15;
      TextView mdLineSpacing15 = ViewBindings.findChildViewById(rootView, id);
      if (mdLineSpacing15 == null) {
        break missingId;
      }

      id = R.id.mdLineSpacing17;
      TextView mdLineSpacing17 = ViewBindings.findChildViewById(rootView, id);
      if (mdLineSpacing17 == null) {
        break missingId;
      }

      id = R.id.mdLineSpacing20;
      TextView mdLineSpacing20 = ViewBindings.findChildViewById(rootView, id);
      if (mdLineSpacing20 == null) {
        break missingId;
      }

      id = R.id.mdLineSpacingDefault;
      TextView mdLineSpacingDefault = ViewBindings.findChildViewById(rootView, id);
      if (mdLineSpacingDefault == null) {
        break missingId;
      }

      id = R.id.mdShortcutKeyboard;
      ImageView mdShortcutKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (mdShortcutKeyboard == null) {
        break missingId;
      }

      id = R.id.mdShortcutPanel;
      ImageView mdShortcutPanel = ViewBindings.findChildViewById(rootView, id);
      if (mdShortcutPanel == null) {
        break missingId;
      }

      id = R.id.mdShortcutRedo;
      ImageView mdShortcutRedo = ViewBindings.findChildViewById(rootView, id);
      if (mdShortcutRedo == null) {
        break missingId;
      }

      id = R.id.mdShortcutUndo;
      ImageView mdShortcutUndo = ViewBindings.findChildViewById(rootView, id);
      if (mdShortcutUndo == null) {
        break missingId;
      }

      // The table buttons are all ImageView and are looked up one after another. A missing one is
      // reported by its exact ID, such as mdTableAddColumnLeft.
      id = R.id.mdTableAddColumnLeft;
      ImageView mdTableAddColumnLeft = ViewBindings.findChildViewById(rootView, id);
      if (mdTableAddColumnLeft == null) {
        break missingId;
      }

      id = R.id.mdTableAddRowAbove;
      ImageView mdTableAddRowAbove = ViewBindings.findChildViewById(rootView, id);
      if (mdTableAddRowAbove == null) {
        break missingId;
      }

      id = R.id.mdTableAlign;
      ImageView mdTableAlign = ViewBindings.findChildViewById(rootView, id);
      if (mdTableAlign == null) {
        break missingId;
      }

      id = R.id.mdTableArrowDown;
      ImageView mdTableArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (mdTableArrowDown == null) {
        break missingId;
      }

      id = R.id.mdTableArrowLeft;
      ImageView mdTableArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (mdTableArrowLeft == null) {
        break missingId;
      }

      id = R.id.mdTableArrowRight;
      ImageView mdTableArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (mdTableArrowRight == null) {
        break missingId;
      }

      id = R.id.mdTableArrowUp;
      ImageView mdTableArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (mdTableArrowUp == null) {
        break missingId;
      }

      id = R.id.mdTableBold;
      ImageView mdTableBold = ViewBindings.findChildViewById(rootView, id);
      if (mdTableBold == null) {
        break missingId;
      }

      id = R.id.mdTableCode;
      ImageView mdTableCode = ViewBindings.findChildViewById(rootView, id);
      if (mdTableCode == null) {
        break missingId;
      }

      id = R.id.mdTableDeleteColumn;
      ImageView mdTableDeleteColumn = ViewBindings.findChildViewById(rootView, id);
      if (mdTableDeleteColumn == null) {
        break missingId;
      }

      id = R.id.mdTableDeleteRow;
      ImageView mdTableDeleteRow = ViewBindings.findChildViewById(rootView, id);
      if (mdTableDeleteRow == null) {
        break missingId;
      }

      id = R.id.mdTableFontColor;
      ImageView mdTableFontColor = ViewBindings.findChildViewById(rootView, id);
      if (mdTableFontColor == null) {
        break missingId;
      }

      id = R.id.mdTableFontSize;
      ImageView mdTableFontSize = ViewBindings.findChildViewById(rootView, id);
      if (mdTableFontSize == null) {
        break missingId;
      }

      id = R.id.mdTableHighlight;
      ImageView mdTableHighlight = ViewBindings.findChildViewById(rootView, id);
      if (mdTableHighlight == null) {
        break missingId;
      }

      id = R.id.mdTableItalic;
      ImageView mdTableItalic = ViewBindings.findChildViewById(rootView, id);
      if (mdTableItalic == null) {
        break missingId;
      }

      id = R.id.mdTableLink;
      ImageView mdTableLink = ViewBindings.findChildViewById(rootView, id);
      if (mdTableLink == null) {
        break missingId;
      }

      id = R.id.mdTableMoveColumnLeft;
      ImageView mdTableMoveColumnLeft = ViewBindings.findChildViewById(rootView, id);
      if (mdTableMoveColumnLeft == null) {
        break missingId;
      }

      id = R.id.mdTableMoveColumnRight;
      ImageView mdTableMoveColumnRight = ViewBindings.findChildViewById(rootView, id);
      if (mdTableMoveColumnRight == null) {
        break missingId;
      }

      id = R.id.mdTableMoveRowDown;
      ImageView mdTableMoveRowDown = ViewBindings.findChildViewById(rootView, id);
      if (mdTableMoveRowDown == null) {
        break missingId;
      }

      id = R.id.mdTableMoveRowUp;
      ImageView mdTableMoveRowUp = ViewBindings.findChildViewById(rootView, id);
      if (mdTableMoveRowUp == null) {
        break missingId;
      }

      id = R.id.mdTableStrike;
      ImageView mdTableStrike = ViewBindings.findChildViewById(rootView, id);
      if (mdTableStrike == null) {
        break missingId;
      }

      id = R.id.mdTableUnderline;
      ImageView mdTableUnderline = ViewBindings.findChildViewById(rootView, id);
      if (mdTableUnderline == null) {
        break missingId;
      }

      // The toolbar IDs use snake_case, so here the field moreButton comes from R.id.more_button,
      // and so on for the rest.
      id = R.id.more_button;
      PressImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.note_edit_button;
      ImageView noteEditButton = ViewBindings.findChildViewById(rootView, id);
      if (noteEditButton == null) {
        break missingId;
      }

      id = R.id.note_edit_complete;
      PressImageView noteEditComplete = ViewBindings.findChildViewById(rootView, id);
      if (noteEditComplete == null) {
        break missingId;
      }

      // No lookup: rootLayout is the root itself. The cast runs only after every earlier lookup
      // has passed, so a root that is not a ConstraintLayout fails here with a ClassCastException
      // rather than the missing-view message. id is left at the previous value because nothing can
      // be missing here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.note_edit_toolbar;
      LinearLayout noteEditToolbar = ViewBindings.findChildViewById(rootView, id);
      if (noteEditToolbar == null) {
        break missingId;
      }

      id = R.id.note_list;
      ImageView noteList = ViewBindings.findChildViewById(rootView, id);
      if (noteList == null) {
        break missingId;
      }

      // The view under R.id.note_loading must be a NoteLoading. It is checked like every other
      // view even though it sits between two plain lookups.
      id = R.id.note_loading;
      NoteLoading noteLoading = ViewBindings.findChildViewById(rootView, id);
      if (noteLoading == null) {
        break missingId;
      }

      id = R.id.noteScrollView;
      FocusScrollView noteScrollView = ViewBindings.findChildViewById(rootView, id);
      if (noteScrollView == null) {
        break missingId;
      }

      id = R.id.paint_color;
      ImageView paintColor = ViewBindings.findChildViewById(rootView, id);
      if (paintColor == null) {
        break missingId;
      }

      id = R.id.paint_width;
      ImageView paintWidth = ViewBindings.findChildViewById(rootView, id);
      if (paintWidth == null) {
        break missingId;
      }

      id = R.id.redoButton;
      PressImageView redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.switch_keyboard;
      ImageView switchKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (switchKeyboard == null) {
        break missingId;
      }

      id = R.id.tab_paragraph_setting;
      PressImageView tabParagraphSetting = ViewBindings.findChildViewById(rootView, id);
      if (tabParagraphSetting == null) {
        break missingId;
      }

      id = R.id.undoButton;
      ImageView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // The four Space lookups are required like all the others, so a layout variant without them
      // cannot be bound by this method.
      id = R.id.weight_0;
      Space weight0 = ViewBindings.findChildViewById(rootView, id);
      if (weight0 == null) {
        break missingId;
      }

      id = R.id.weight_1;
      Space weight1 = ViewBindings.findChildViewById(rootView, id);
      if (weight1 == null) {
        break missingId;
      }

      id = R.id.weight_2;
      Space weight2 = ViewBindings.findChildViewById(rootView, id);
      if (weight2 == null) {
        break missingId;
      }

      id = R.id.weight_3;
      Space weight3 = ViewBindings.findChildViewById(rootView, id);
      if (weight3 == null) {
        break missingId;
      }

      // windowCharSetting and windowKeyboard use camelCase IDs, while window_picture, window_skin,
      // window_tablet and window_todo use snake_case. Each lookup must keep the ID's own spelling.
      id = R.id.windowCharSetting;
      PressImageView windowCharSetting = ViewBindings.findChildViewById(rootView, id);
      if (windowCharSetting == null) {
        break missingId;
      }

      id = R.id.windowKeyboard;
      PressImageView windowKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (windowKeyboard == null) {
        break missingId;
      }

      id = R.id.window_picture;
      ImageView windowPicture = ViewBindings.findChildViewById(rootView, id);
      if (windowPicture == null) {
        break missingId;
      }

      id = R.id.window_skin;
      ImageView windowSkin = ViewBindings.findChildViewById(rootView, id);
      if (windowSkin == null) {
        break missingId;
      }

      id = R.id.window_tablet;
      PressImageView windowTablet = ViewBindings.findChildViewById(rootView, id);
      if (windowTablet == null) {
        break missingId;
      }

      id = R.id.window_todo;
      PressImageView windowTodo = ViewBindings.findChildViewById(rootView, id);
      if (windowTodo == null) {
        break missingId;
      }

      id = R.id.writePaintLine;
      View writePaintLine = ViewBindings.findChildViewById(rootView, id);
      if (writePaintLine == null) {
        break missingId;
      }

      id = R.id.writePaintLine2;
      View writePaintLine2 = ViewBindings.findChildViewById(rootView, id);
      if (writePaintLine2 == null) {
        break missingId;
      }

      id = R.id.write_tablet;
      ConstraintLayout writeTablet = ViewBindings.findChildViewById(rootView, id);
      if (writeTablet == null) {
        break missingId;
      }

      // The last lookup. Only after it succeeds is the binding built, so a returned binding has
      // every field filled.
      id = R.id.write_tablet_view;
      CustomSignatureView writeTabletView = ViewBindings.findChildViewById(rootView, id);
      if (writeTabletView == null) {
        break missingId;
      }

      // Arguments go in constructor order by position. Many neighbours share a type, such as the
      // ten FrameLayout font colors or the run of ImageView table buttons, so swapping two of them
      // here still type-checks but binds the wrong view to each field. The root is cast again here
      // even though rootLayout already holds the same object.
      return new NoteEditFragmentBinding((ConstraintLayout) rootView, attachmentBottomBar,
          blankSpace, bottomAssociated, bottomAttachment, bottomBar, bottomBarLine, bottomBarLine2,
          bottomCamera, bottomHyperlink, bottomImage, bottomLayout, bottomRecord, bottomTable,
          bottomVideo, btnAiAssistant, btnMarkdownAiAssistant, deleteWrite, editReturn, enterKey,
          insertButton, loadingContainer, noteEditContainer, richToolContainer, markdownAlignPanel,
          markdownBottomBar, markdownDoneText, markdownFeaturePanel, markdownFontColorPanel,
          markdownFontSizePanel, markdownHighlightPanel, markdownLineSpacingPanel,
          markdownNormalFeaturePanel, markdownPreviewScroll, markdownPreviewText,
          markdownSecondaryPanel, markdownShortcutBar, markdownTableFeaturePanel, mdAlignCenter,
          mdAlignLeft, mdAlignRight, mdBtnAlign, mdBtnBold, mdBtnCalendar, mdBtnCitation, mdBtnCode,
          mdBtnFont, mdBtnFontColor, mdBtnFootnote, mdBtnHighlight, mdBtnIndent, mdBtnLink,
          mdBtnList, mdBtnOrderedList, mdBtnOutdent, mdBtnPic, mdBtnSheet, mdBtnSpacing, mdBtnStrike,
          mdBtnTilt, mdBtnTodo, mdBtnUnderline, mdBtnWire, mdColorBlue, mdColorGreen, mdColorNone,
          mdColorPink, mdColorYellow, mdFontColor1, mdFontColor10, mdFontColor2, mdFontColor3,
          mdFontColor4, mdFontColor5, mdFontColor6, mdFontColor7, mdFontColor8, mdFontColor9,
          mdFontSizeH1, mdFontSizeH2, mdFontSizeH3, mdFontSizeH4, mdFontSizeText, mdLineSpacing15,
          mdLineSpacing17, mdLineSpacing20, mdLineSpacingDefault, mdShortcutKeyboard,
          mdShortcutPanel, mdShortcutRedo, mdShortcutUndo, mdTableAddColumnLeft, mdTableAddRowAbove,
          mdTableAlign, mdTableArrowDown, mdTableArrowLeft, mdTableArrowRight, mdTableArrowUp,
          mdTableBold, mdTableCode, mdTableDeleteColumn, mdTableDeleteRow, mdTableFontColor,
          mdTableFontSize, mdTableHighlight, mdTableItalic, mdTableLink, mdTableMoveColumnLeft,
          mdTableMoveColumnRight, mdTableMoveRowDown, mdTableMoveRowUp, mdTableStrike,
          mdTableUnderline, moreButton, noteEditButton, noteEditComplete, rootLayout, noteEditToolbar,
          noteList, noteLoading, noteScrollView, paintColor, paintWidth, redoButton, switchKeyboard,
          tabParagraphSetting, undoButton, weight0, weight1, weight2, weight3, windowCharSetting,
          windowKeyboard, windowPicture, windowSkin, windowTablet, windowTodo, writePaintLine,
          writePaintLine2, writeTablet, writeTabletView);
    }
    // Reached only through a break, with id holding the first ID not found. getResourceName turns
    // the int into its package:type/entry name, for example one ending in id/blank_space, so the
    // message names the resource rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never get a binding
    // with empty fields. The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
