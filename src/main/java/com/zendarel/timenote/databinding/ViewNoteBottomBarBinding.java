/*
 * Holds typed references to the views of the bottom bar layout, so callers reach each button,
 * list, seek bar and container without doing their own id lookups. inflate adds the layout's views
 * directly into a parent the caller supplies, then passes that parent to bind. bind looks up 42
 * views by resource id and either builds the holder or throws, naming the first id it could not
 * find. The constructor only stores what bind passes in, getRoot returns the view bind was given,
 * and every field is final.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.PressImageView;

public final class ViewNoteBottomBarBinding implements ViewBinding {
    /**
     * Declared as a plain View because, when created through inflate, this is the caller's parent
     * that received the layout's views, not a view created from this layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final LinearLayout addAttachment;

    @NonNull
    public final LinearLayout addHyperlink;

    @NonNull
    public final LinearLayout addTable;

    @NonNull
    public final ImageView addTableIcon;

    @NonNull
    public final LinearLayout addVideo;

    @NonNull
    public final LinearLayout associatedNote;

    /**
     * Bound from the id attachment_set2, so the field name and the layout id differ; search the
     * layout for that id, not for the field name.
     */
    @NonNull
    public final LinearLayout attachmentSet;

    @NonNull
    public final PressImageView boldTextButton;

    @NonNull
    public final LinearLayout charHeadLineList;

    @NonNull
    public final LinearLayout charListSetting;

    @NonNull
    public final LinearLayout charListSetting2;

    @NonNull
    public final TextView lineSpaceRestore;

    @NonNull
    public final SeekBar lineSpaceSeekbar;

    @NonNull
    public final LinearLayout lineSpaceSetting;

    @NonNull
    public final LinearLayout recording;

    @NonNull
    public final LinearLayout takePicture;

    @NonNull
    public final PressImageView textAddDate;

    @NonNull
    public final PressImageView textAlignCenter;

    @NonNull
    public final PressImageView textAlignLeft;

    @NonNull
    public final PressImageView textAlignRight;

    @NonNull
    public final LinearLayout textAttachmentSetting;

    @NonNull
    public final LinearLayout textColorSettingList;

    @NonNull
    public final PressImageView textHighLight;

    @NonNull
    public final PressImageView textItalicsButton;

    @NonNull
    public final PressImageView textListBullet;

    @NonNull
    public final PressImageView textListGroup;

    /**
     * textListH0 through textListH4 are five separate TextView fields bound from the ids
     * text_list_h0 to text_list_h4, and bind requires each of them.
     */
    @NonNull
    public final TextView textListH0;

    @NonNull
    public final TextView textListH1;

    @NonNull
    public final TextView textListH2;

    @NonNull
    public final TextView textListH3;

    @NonNull
    public final TextView textListH4;

    @NonNull
    public final PressImageView textListIndentation;

    /**
     * Typed as android.widget.Space, which draws nothing, yet bind still requires it to be
     * present, so removing it from the layout breaks binding.
     */
    @NonNull
    public final Space textListIndentationSpace;

    @NonNull
    public final PressImageView textListNumber;

    @NonNull
    public final PressImageView textListQuote;

    @NonNull
    public final LinearLayout textParagraphSetting;

    /**
     * bind requires both this scroll view and textSizeSettingList; it checks each id on its own
     * and does not check how the two are nested.
     */
    @NonNull
    public final HorizontalScrollView textSizeSettingContainer;

    @NonNull
    public final LinearLayout textSizeSettingList;

    @NonNull
    public final PressImageView textSplitLine;

    @NonNull
    public final PressImageView textStrikethrough;

    @NonNull
    public final LinearLayout textStyleSetting;

    @NonNull
    public final PressImageView textUnderline;

    /**
     * Stores the given views without checking them; bind is the path that ensures each one was
     * found. Arguments are matched by position, and many share a type such as LinearLayout or
     * PressImageView, so reordering this list or the call in bind still compiles but wires views
     * to the wrong fields.
     */
    public ViewNoteBottomBarBinding(@NonNull View rootView, @NonNull LinearLayout addAttachment,
            @NonNull LinearLayout addHyperlink, @NonNull LinearLayout addTable,
            @NonNull ImageView addTableIcon, @NonNull LinearLayout addVideo,
            @NonNull LinearLayout associatedNote, @NonNull LinearLayout attachmentSet,
            @NonNull PressImageView boldTextButton, @NonNull LinearLayout charHeadLineList,
            @NonNull LinearLayout charListSetting, @NonNull LinearLayout charListSetting2,
            @NonNull TextView lineSpaceRestore, @NonNull SeekBar lineSpaceSeekbar,
            @NonNull LinearLayout lineSpaceSetting, @NonNull LinearLayout recording,
            @NonNull LinearLayout takePicture, @NonNull PressImageView textAddDate,
            @NonNull PressImageView textAlignCenter, @NonNull PressImageView textAlignLeft,
            @NonNull PressImageView textAlignRight, @NonNull LinearLayout textAttachmentSetting,
            @NonNull LinearLayout textColorSettingList, @NonNull PressImageView textHighLight,
            @NonNull PressImageView textItalicsButton, @NonNull PressImageView textListBullet,
            @NonNull PressImageView textListGroup, @NonNull TextView textListH0,
            @NonNull TextView textListH1, @NonNull TextView textListH2,
            @NonNull TextView textListH3, @NonNull TextView textListH4,
            @NonNull PressImageView textListIndentation, @NonNull Space textListIndentationSpace,
            @NonNull PressImageView textListNumber, @NonNull PressImageView textListQuote,
            @NonNull LinearLayout textParagraphSetting,
            @NonNull HorizontalScrollView textSizeSettingContainer,
            @NonNull LinearLayout textSizeSettingList, @NonNull PressImageView textSplitLine,
            @NonNull PressImageView textStrikethrough, @NonNull LinearLayout textStyleSetting,
            @NonNull PressImageView textUnderline) {
        // Each assignment copies a reference only; the order of these lines has no effect, unlike
        // the parameter order above.
        this.rootView = rootView;
        this.addAttachment = addAttachment;
        this.addHyperlink = addHyperlink;
        this.addTable = addTable;
        this.addTableIcon = addTableIcon;
        this.addVideo = addVideo;
        this.associatedNote = associatedNote;
        this.attachmentSet = attachmentSet;
        this.boldTextButton = boldTextButton;
        this.charHeadLineList = charHeadLineList;
        this.charListSetting = charListSetting;
        this.charListSetting2 = charListSetting2;
        this.lineSpaceRestore = lineSpaceRestore;
        this.lineSpaceSeekbar = lineSpaceSeekbar;
        this.lineSpaceSetting = lineSpaceSetting;
        this.recording = recording;
        this.takePicture = takePicture;
        this.textAddDate = textAddDate;
        this.textAlignCenter = textAlignCenter;
        this.textAlignLeft = textAlignLeft;
        this.textAlignRight = textAlignRight;
        this.textAttachmentSetting = textAttachmentSetting;
        this.textColorSettingList = textColorSettingList;
        this.textHighLight = textHighLight;
        this.textItalicsButton = textItalicsButton;
        this.textListBullet = textListBullet;
        this.textListGroup = textListGroup;
        this.textListH0 = textListH0;
        this.textListH1 = textListH1;
        this.textListH2 = textListH2;
        this.textListH3 = textListH3;
        this.textListH4 = textListH4;
        this.textListIndentation = textListIndentation;
        this.textListIndentationSpace = textListIndentationSpace;
        this.textListNumber = textListNumber;
        this.textListQuote = textListQuote;
        this.textParagraphSetting = textParagraphSetting;
        this.textSizeSettingContainer = textSizeSettingContainer;
        this.textSizeSettingList = textSizeSettingList;
        this.textSplitLine = textSplitLine;
        this.textStrikethrough = textStrikethrough;
        this.textStyleSetting = textStyleSetting;
        this.textUnderline = textUnderline;
    }

    /**
     * Returns rootView unchanged; for a binding made by inflate this is the parent passed there.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no option to leave the views detached: parent is required and always receives the
     * layout's views.
     */
    @NonNull
    public static ViewNoteBottomBarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The NonNull annotation is not enforced at run time, so this check fails early with the
        // parameter name before any views are created.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is non-null, the two-argument inflate attaches the new views to it; the
        // returned view is ignored since the lookups start from parent.
        inflater.inflate(R.layout.view_note_bottom_bar, parent);
        // Ids are resolved among all of parent's children, not only the views just added.
        return bind(parent);
    }

    /**
     * Resolves each required id under rootView in a fixed order and returns a binding only if
     * every one is found; the first absent id ends the search and is the one reported.
     * findChildViewById returns a generic type, so a view of an incompatible class under an
     * expected id fails with ClassCastException on assignment rather than with the missing-id
     * message.
     */
    @NonNull
    public static ViewNoteBottomBarBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, after a break, it names exactly the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this block and skips the constructor call, while
        // success returns from inside it, so the code after the block runs only on failure.
        missingId: {
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, and returns null if the id is absent or rootView is not a ViewGroup.
            id = R.id.addAttachment;
            LinearLayout addAttachment = ViewBindings.findChildViewById(rootView, id);
            if (addAttachment == null) {
                break missingId;
            }

            id = R.id.add_hyperlink;
            LinearLayout addHyperlink = ViewBindings.findChildViewById(rootView, id);
            if (addHyperlink == null) {
                break missingId;
            }

            id = R.id.add_table;
            LinearLayout addTable = ViewBindings.findChildViewById(rootView, id);
            if (addTable == null) {
                break missingId;
            }

            id = R.id.add_table_icon;
            ImageView addTableIcon = ViewBindings.findChildViewById(rootView, id);
            if (addTableIcon == null) {
                break missingId;
            }

            id = R.id.addVideo;
            LinearLayout addVideo = ViewBindings.findChildViewById(rootView, id);
            if (addVideo == null) {
                break missingId;
            }

            id = R.id.associated_note;
            LinearLayout associatedNote = ViewBindings.findChildViewById(rootView, id);
            if (associatedNote == null) {
                break missingId;
            }

            // Failure path example: if this id is absent, the first six lookups succeed, id keeps
            // R.id.attachment_set2, and the exception message names that resource.
            id = R.id.attachment_set2;
            LinearLayout attachmentSet = ViewBindings.findChildViewById(rootView, id);
            if (attachmentSet == null) {
                break missingId;
            }

            id = R.id.boldTextButton;
            PressImageView boldTextButton = ViewBindings.findChildViewById(rootView, id);
            if (boldTextButton == null) {
                break missingId;
            }

            id = R.id.char_head_line_list;
            LinearLayout charHeadLineList = ViewBindings.findChildViewById(rootView, id);
            if (charHeadLineList == null) {
                break missingId;
            }

            id = R.id.char_list_setting;
            LinearLayout charListSetting = ViewBindings.findChildViewById(rootView, id);
            if (charListSetting == null) {
                break missingId;
            }

            id = R.id.char_list_setting2;
            LinearLayout charListSetting2 = ViewBindings.findChildViewById(rootView, id);
            if (charListSetting2 == null) {
                break missingId;
            }

            id = R.id.line_space_restore;
            TextView lineSpaceRestore = ViewBindings.findChildViewById(rootView, id);
            if (lineSpaceRestore == null) {
                break missingId;
            }

            id = R.id.line_space_seekbar;
            SeekBar lineSpaceSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (lineSpaceSeekbar == null) {
                break missingId;
            }

            id = R.id.line_space_setting;
            LinearLayout lineSpaceSetting = ViewBindings.findChildViewById(rootView, id);
            if (lineSpaceSetting == null) {
                break missingId;
            }

            id = R.id.recording;
            LinearLayout recording = ViewBindings.findChildViewById(rootView, id);
            if (recording == null) {
                break missingId;
            }

            id = R.id.takePicture;
            LinearLayout takePicture = ViewBindings.findChildViewById(rootView, id);
            if (takePicture == null) {
                break missingId;
            }

            id = R.id.text_add_date;
            PressImageView textAddDate = ViewBindings.findChildViewById(rootView, id);
            if (textAddDate == null) {
                break missingId;
            }

            id = R.id.text_align_center;
            PressImageView textAlignCenter = ViewBindings.findChildViewById(rootView, id);
            if (textAlignCenter == null) {
                break missingId;
            }

            id = R.id.text_align_left;
            PressImageView textAlignLeft = ViewBindings.findChildViewById(rootView, id);
            if (textAlignLeft == null) {
                break missingId;
            }

            id = R.id.text_align_right;
            PressImageView textAlignRight = ViewBindings.findChildViewById(rootView, id);
            if (textAlignRight == null) {
                break missingId;
            }

            id = R.id.text_attachment_setting;
            LinearLayout textAttachmentSetting = ViewBindings.findChildViewById(rootView, id);
            if (textAttachmentSetting == null) {
                break missingId;
            }

            id = R.id.textColorSettingList;
            LinearLayout textColorSettingList = ViewBindings.findChildViewById(rootView, id);
            if (textColorSettingList == null) {
                break missingId;
            }

            id = R.id.text_high_light;
            PressImageView textHighLight = ViewBindings.findChildViewById(rootView, id);
            if (textHighLight == null) {
                break missingId;
            }

            id = R.id.textItalicsButton;
            PressImageView textItalicsButton = ViewBindings.findChildViewById(rootView, id);
            if (textItalicsButton == null) {
                break missingId;
            }

            id = R.id.text_list_bullet;
            PressImageView textListBullet = ViewBindings.findChildViewById(rootView, id);
            if (textListBullet == null) {
                break missingId;
            }

            id = R.id.text_list_group;
            PressImageView textListGroup = ViewBindings.findChildViewById(rootView, id);
            if (textListGroup == null) {
                break missingId;
            }

            id = R.id.text_list_h0;
            TextView textListH0 = ViewBindings.findChildViewById(rootView, id);
            if (textListH0 == null) {
                break missingId;
            }

            id = R.id.text_list_h1;
            TextView textListH1 = ViewBindings.findChildViewById(rootView, id);
            if (textListH1 == null) {
                break missingId;
            }

            id = R.id.text_list_h2;
            TextView textListH2 = ViewBindings.findChildViewById(rootView, id);
            if (textListH2 == null) {
                break missingId;
            }

            id = R.id.text_list_h3;
            TextView textListH3 = ViewBindings.findChildViewById(rootView, id);
            if (textListH3 == null) {
                break missingId;
            }

            id = R.id.text_list_h4;
            TextView textListH4 = ViewBindings.findChildViewById(rootView, id);
            if (textListH4 == null) {
                break missingId;
            }

            id = R.id.text_list_indentation;
            PressImageView textListIndentation = ViewBindings.findChildViewById(rootView, id);
            if (textListIndentation == null) {
                break missingId;
            }

            id = R.id.text_list_indentation_space;
            Space textListIndentationSpace = ViewBindings.findChildViewById(rootView, id);
            if (textListIndentationSpace == null) {
                break missingId;
            }

            id = R.id.text_list_number;
            PressImageView textListNumber = ViewBindings.findChildViewById(rootView, id);
            if (textListNumber == null) {
                break missingId;
            }

            id = R.id.text_list_quote;
            PressImageView textListQuote = ViewBindings.findChildViewById(rootView, id);
            if (textListQuote == null) {
                break missingId;
            }

            id = R.id.text_paragraph_setting;
            LinearLayout textParagraphSetting = ViewBindings.findChildViewById(rootView, id);
            if (textParagraphSetting == null) {
                break missingId;
            }

            id = R.id.textSizeSettingContainer;
            HorizontalScrollView textSizeSettingContainer = ViewBindings.findChildViewById(rootView, id);
            if (textSizeSettingContainer == null) {
                break missingId;
            }

            id = R.id.textSizeSettingList;
            LinearLayout textSizeSettingList = ViewBindings.findChildViewById(rootView, id);
            if (textSizeSettingList == null) {
                break missingId;
            }

            id = R.id.text_split_line;
            PressImageView textSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (textSplitLine == null) {
                break missingId;
            }

            id = R.id.text_strikethrough;
            PressImageView textStrikethrough = ViewBindings.findChildViewById(rootView, id);
            if (textStrikethrough == null) {
                break missingId;
            }

            id = R.id.text_style_setting;
            LinearLayout textStyleSetting = ViewBindings.findChildViewById(rootView, id);
            if (textStyleSetting == null) {
                break missingId;
            }

            id = R.id.textUnderline;
            PressImageView textUnderline = ViewBindings.findChildViewById(rootView, id);
            if (textUnderline == null) {
                break missingId;
            }

            // Reached only when all 42 lookups succeeded, so every argument is non-null; rootView
            // is passed on as the View it was given, with no cast, so any view type can serve as
            // the root.
            return new ViewNoteBottomBarBinding(rootView, addAttachment, addHyperlink, addTable,
                addTableIcon, addVideo, associatedNote, attachmentSet, boldTextButton,
                charHeadLineList, charListSetting, charListSetting2, lineSpaceRestore,
                lineSpaceSeekbar, lineSpaceSetting, recording, takePicture, textAddDate,
                textAlignCenter, textAlignLeft, textAlignRight, textAttachmentSetting,
                textColorSettingList, textHighLight, textItalicsButton, textListBullet,
                textListGroup, textListH0, textListH1, textListH2, textListH3, textListH4,
                textListIndentation, textListIndentationSpace, textListNumber, textListQuote,
                textParagraphSetting, textSizeSettingContainer, textSizeSettingList, textSplitLine,
                textStrikethrough, textStyleSetting, textUnderline);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message, and throws Resources.NotFoundException if the id is not in the app's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view therefore surfaces as an exception at bind time, so no field can ever be
        // read as null later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
