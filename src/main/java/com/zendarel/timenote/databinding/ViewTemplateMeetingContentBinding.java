/*
 * Binds the view_template_meeting_content layout: a LinearLayout root holding a LinearLayout
 * container and a NoteEditText subtitle. inflate creates the views from the layout and then calls
 * bind. bind finds the two children by id, in a fixed order, and throws if either is missing. The
 * same two ids, meeting_content and meeting_subtitle, are also what the meeting task binding looks
 * up.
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

public final class ViewTemplateMeetingContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Found by the id meeting_content. This is a child LinearLayout, distinct from rootView.
     */
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final NoteEditText subtitle;

    public ViewTemplateMeetingContentBinding(@NonNull LinearLayout rootView,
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
    public static ViewTemplateMeetingContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form. It is equivalent to calling the three-argument inflate with a null
        // parent and attachToParent set to false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTemplateMeetingContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the inflated root itself. With true, it would return parent,
        // and the later cast in bind would then apply to the wrong view.
        View root = inflater.inflate(R.layout.view_template_meeting_content, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation, so parent must be non-null whenever
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTemplateMeetingContentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // Looked up first, so if both children are missing, the error names meeting_content.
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

            // The constructor receives only non-null children, because each failed lookup broke
            // out of the block before this line.
            return new ViewTemplateMeetingContentBinding((LinearLayout) rootView, content, subtitle);
        }
        // id still holds the last id assigned before the break. getResourceName maps it to its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
