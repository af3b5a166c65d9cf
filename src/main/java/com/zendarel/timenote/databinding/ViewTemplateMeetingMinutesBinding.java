/*
 * Binds the whole meeting-minutes template, view_template_meeting_minutes. It exposes ten views
 * under a LinearLayout root: a date TextView, an ImageView, a title NoteEditText, and three
 * sections (content, legacy and summary), each with a LinearLayout and a NoteEditText subtitle,
 * plus a meeting_info LinearLayout. inflate builds the tree and passes its root to bind. bind
 * looks up all ten children by id, in a fixed order, and throws on the first one that is absent.
 * Some ids are shared with the smaller meeting bindings (date, left, template_title,
 * meeting_content), so one of those bindings could be bound to the matching subtrees; nothing here
 * does that.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateMeetingMinutesBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView date;

    /**
     * Its field name differs from its id: bind looks it up by R.id.left, not by an id named
     * leftImage.
     */
    @NonNull
    public final ImageView leftImage;

    /**
     * Found by meeting_content. Its subtitle uses the separate id meeting_content_subtitle, not
     * meeting_subtitle.
     */
    @NonNull
    public final LinearLayout meetingContent;

    @NonNull
    public final NoteEditText meetingContentSubtitle;

    /**
     * The LinearLayout with the id meeting_info. No subtitle is looked up for this section.
     */
    @NonNull
    public final LinearLayout meetingInfo;

    @NonNull
    public final LinearLayout meetingLegacy;

    @NonNull
    public final NoteEditText meetingLegacySubtitle;

    @NonNull
    public final LinearLayout meetingSummary;

    @NonNull
    public final NoteEditText meetingSummarySubtitle;

    @NonNull
    public final NoteEditText templateTitle;

    /**
     * Takes every child already resolved. bind is the path that guarantees none are null, while a
     * direct call relies on the caller for that.
     */
    public ViewTemplateMeetingMinutesBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
            @NonNull ImageView leftImage, @NonNull LinearLayout meetingContent,
            @NonNull NoteEditText meetingContentSubtitle, @NonNull LinearLayout meetingInfo,
            @NonNull LinearLayout meetingLegacy, @NonNull NoteEditText meetingLegacySubtitle,
            @NonNull LinearLayout meetingSummary, @NonNull NoteEditText meetingSummarySubtitle,
            @NonNull NoteEditText templateTitle) {
        this.rootView = rootView;
        this.date = date;
        this.leftImage = leftImage;
        this.meetingContent = meetingContent;
        this.meetingContentSubtitle = meetingContentSubtitle;
        this.meetingInfo = meetingInfo;
        this.meetingLegacy = meetingLegacy;
        this.meetingLegacySubtitle = meetingLegacySubtitle;
        this.meetingSummary = meetingSummary;
        this.meetingSummarySubtitle = meetingSummarySubtitle;
        this.templateTitle = templateTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTemplateMeetingMinutesBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation. The returned binding's root has no parent until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTemplateMeetingMinutesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the template's root view, which bind casts to
        // LinearLayout. With true, it would return parent instead.
        View root = inflater.inflate(R.layout.view_template_meeting_minutes, parent, false);
        // Attaching here instead of inside inflate keeps root pointing at the template. parent
        // must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTemplateMeetingMinutesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // Lookup order is date, left, meeting_content, meeting_content_subtitle, meeting_info,
            // meeting_legacy, meeting_legacy_subtitle, meeting_summary, meeting_summary_subtitle,
            // template_title. The first absent id in that order is the one reported.
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.left;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.meeting_content;
            LinearLayout meetingContent = ViewBindings.findChildViewById(rootView, id);
            if (meetingContent == null) {
                break missingId;
            }

            // For example, if the layout has meeting_content but lacks meeting_content_subtitle,
            // id is left as meeting_content_subtitle. The later ids are never checked.
            id = R.id.meeting_content_subtitle;
            NoteEditText meetingContentSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (meetingContentSubtitle == null) {
                break missingId;
            }

            id = R.id.meeting_info;
            LinearLayout meetingInfo = ViewBindings.findChildViewById(rootView, id);
            if (meetingInfo == null) {
                break missingId;
            }

            id = R.id.meeting_legacy;
            LinearLayout meetingLegacy = ViewBindings.findChildViewById(rootView, id);
            if (meetingLegacy == null) {
                break missingId;
            }

            id = R.id.meeting_legacy_subtitle;
            NoteEditText meetingLegacySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (meetingLegacySubtitle == null) {
                break missingId;
            }

            id = R.id.meeting_summary;
            LinearLayout meetingSummary = ViewBindings.findChildViewById(rootView, id);
            if (meetingSummary == null) {
                break missingId;
            }

            id = R.id.meeting_summary_subtitle;
            NoteEditText meetingSummarySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (meetingSummarySubtitle == null) {
                break missingId;
            }

            // The last check. Passing it means all ten locals are non-null for the constructor.
            id = R.id.template_title;
            NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
            if (templateTitle == null) {
                break missingId;
            }

            // Needs rootView to be a LinearLayout, otherwise a ClassCastException is thrown after
            // all ten lookups have succeeded.
            return new ViewTemplateMeetingMinutesBinding((LinearLayout) rootView, date, leftImage,
                    meetingContent, meetingContentSubtitle, meetingInfo, meetingLegacy,
                    meetingLegacySubtitle, meetingSummary, meetingSummarySubtitle,
                    templateTitle);
        }
        // Reached only by a break. id holds the single missing id, whose resource name goes into
        // the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
