/*
 * Binds the view_template_meeting_task layout: a LinearLayout root with a LinearLayout content
 * area and a NoteEditText subtitle. It has the same shape and looks up the same two ids
 * (meeting_content, meeting_subtitle) as the meeting content binding, but it inflates a different
 * layout resource. inflate creates the views and delegates to bind, which resolves both children
 * or throws on the first one missing.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateMeetingTaskBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The child with the id meeting_content, searched among rootView's children. It is separate
     * from the root itself.
     */
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final NoteEditText subtitle;

    public ViewTemplateMeetingTaskBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout content, @NonNull NoteEditText subtitle) {
        this.rootView = rootView;
        this.content = content;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTemplateMeetingTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a binding whose root is not attached to any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTemplateMeetingTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the task layout's root as the return value, so bind gets the
        // view it casts. The requested attach happens afterwards.
        View root = inflater.inflate(R.layout.view_template_meeting_task, parent, false);
        // When this branch runs, parent must not be null. Otherwise addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTemplateMeetingTaskBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // Checked before meeting_subtitle, so a view lacking both reports meeting_content.
            id = R.id.meeting_content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.meeting_subtitle;
            NoteEditText subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout.
            return new ViewTemplateMeetingTaskBinding((LinearLayout) rootView, content, subtitle);
        }
        // Only reachable through a break out of the labelled block. The message carries the
        // resource name of the one id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
