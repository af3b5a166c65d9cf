/*
 * Binds the header part of a meeting template, view_template_meeting_title_date: a LinearLayout
 * root holding a date TextView, an ImageView and a title NoteEditText. inflate creates the views
 * and passes the root to bind. bind finds the children by id in the order date, left,
 * template_title, and throws on the first absent one. These are the same three ids that the
 * meeting minutes binding looks up for its header.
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

public final class ViewTemplateMeetingTitleDateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView date;

    /**
     * Looked up by R.id.left. The field name does not match the id name, so searching the layout
     * for a view called leftImage finds nothing.
     */
    @NonNull
    public final ImageView leftImage;

    /**
     * Found by template_title. It is an editable note field, not a plain TextView like date.
     */
    @NonNull
    public final NoteEditText templateTitle;

    public ViewTemplateMeetingTitleDateBinding(@NonNull LinearLayout rootView,
            @NonNull TextView date, @NonNull ImageView leftImage,
            @NonNull NoteEditText templateTitle) {
        this.rootView = rootView;
        this.date = date;
        this.leftImage = leftImage;
        this.templateTitle = templateTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTemplateMeetingTitleDateBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTemplateMeetingTitleDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as this layout's root and not parent, which bind needs for
        // its cast. Attaching is optional and done next.
        View root = inflater.inflate(R.layout.view_template_meeting_title_date, parent, false);
        if (attachToParent) {
            // Needs a non-null parent, because this branch runs whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTemplateMeetingTitleDateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // date is searched first. If date and template_title are both missing, only date is
            // reported.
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

            id = R.id.template_title;
            NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
            if (templateTitle == null) {
                break missingId;
            }

            // All three children were found by this point. The root must also be a LinearLayout,
            // or the cast throws.
            return new ViewTemplateMeetingTitleDateBinding((LinearLayout) rootView, date, leftImage,
                    templateTitle);
        }
        // id holds the first id whose lookup returned null. The resource name gives the message a
        // readable identifier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
