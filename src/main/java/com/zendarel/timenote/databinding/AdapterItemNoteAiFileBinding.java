/*
 * Binds the adapter_item_note_ai_file layout: a FrameLayout root holding a ConstraintLayout card,
 * a plain click view, date and content text, two icons and a title. Both inflate overloads pass
 * the inflated root to bind. bind resolves the seven children by id in a fixed order and throws a
 * NullPointerException naming the first one not found. On success the holder's final fields point
 * at those views for as long as it lives.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class AdapterItemNoteAiFileBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * The only child typed as ConstraintLayout; the lookup assigns to this type, so the layout
     * view must be one.
     */
    @NonNull
    public final ConstraintLayout cardContainer;

    /**
     * Typed as a plain View, so any view with this id satisfies the lookup.
     */
    @NonNull
    public final View clickView;

    @NonNull
    public final TextView dateHourMinute;

    @NonNull
    public final ImageView encryptState;

    @NonNull
    public final ImageView fileTypeIcon;

    @NonNull
    public final TextView noteContent;

    @NonNull
    public final TextView title;

    public AdapterItemNoteAiFileBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout cardContainer, @NonNull View clickView,
            @NonNull TextView dateHourMinute, @NonNull ImageView encryptState,
            @NonNull ImageView fileTypeIcon, @NonNull TextView noteContent,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.clickView = clickView;
        this.dateHourMinute = dateHourMinute;
        this.encryptState = encryptState;
        this.fileTypeIcon = fileTypeIcon;
        this.noteContent = noteContent;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterItemNoteAiFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterItemNoteAiFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the layout root is returned and parent only supplies layout params;
        // when attachToParent is true the root is added afterwards, so parent must be non-null
        // then.
        View root = inflater.inflate(R.layout.adapter_item_note_ai_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterItemNoteAiFileBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Order is card_container, click_view, date_hour_minute, encrypt_state,
            // file_type_icon, note_content, title; id is updated before each lookup so a break
            // reports exactly the failing view.
            id = R.id.card_container;
            ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.click_view;
            View clickView = ViewBindings.findChildViewById(rootView, id);
            if (clickView == null) {
                break missingId;
            }

            id = R.id.date_hour_minute;
            TextView dateHourMinute = ViewBindings.findChildViewById(rootView, id);
            if (dateHourMinute == null) {
                break missingId;
            }

            id = R.id.encrypt_state;
            ImageView encryptState = ViewBindings.findChildViewById(rootView, id);
            if (encryptState == null) {
                break missingId;
            }

            // The two ImageView lookups, encrypt_state and file_type_icon, are separate ids and
            // each must be present on its own.
            id = R.id.file_type_icon;
            ImageView fileTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (fileTypeIcon == null) {
                break missingId;
            }

            id = R.id.note_content;
            TextView noteContent = ViewBindings.findChildViewById(rootView, id);
            if (noteContent == null) {
                break missingId;
            }

            // Last required lookup; if only title is missing, all six earlier views are found and
            // still discarded because bind then throws.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // the root is not a FrameLayout.
            return new AdapterItemNoteAiFileBinding((FrameLayout) rootView, cardContainer,
                    clickView, dateHourMinute, encryptState, fileTypeIcon, noteContent, title);
        }
        // Only reachable through a break, with id holding the first missing view's id; its
        // resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
