/*
 * Binds the adapter_create_template_note layout: a QMUIConstraintLayout root with a "more"
 * ImageView, a name TextView and a NoteImageView beneath it. Both inflate overloads hand the
 * inflated root to bind. bind resolves the three children in a fixed order and returns a holder
 * with all of them set, or throws naming the first missing id. References are final, so one holder
 * stays tied to the views it was built from.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteImageView;

public final class AdapterCreateTemplateNoteBinding implements ViewBinding {
    @NonNull
    public final QMUIConstraintLayout rootView;

    @NonNull
    public final ImageView templateMore;

    @NonNull
    public final TextView templateName;

    @NonNull
    public final NoteImageView templatePic;

    public AdapterCreateTemplateNoteBinding(@NonNull QMUIConstraintLayout rootView,
            @NonNull ImageView templateMore, @NonNull TextView templateName,
            @NonNull NoteImageView templatePic) {
        this.rootView = rootView;
        this.templateMore = templateMore;
        this.templateName = templateName;
        this.templatePic = templatePic;
    }

    @Override
    @NonNull
    public QMUIConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCreateTemplateNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCreateTemplateNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root; with attachToParent true the root
        // is added by hand, so parent must not be null in that case.
        View root = inflater.inflate(R.layout.adapter_create_template_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCreateTemplateNoteBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run template_more, template_name, template_pic; id is set before each, so a
            // null result exits with id naming that view.
            id = R.id.template_more;
            ImageView templateMore = ViewBindings.findChildViewById(rootView, id);
            if (templateMore == null) {
                break missingId;
            }

            id = R.id.template_name;
            TextView templateName = ViewBindings.findChildViewById(rootView, id);
            if (templateName == null) {
                break missingId;
            }

            // The declared type NoteImageView must match the view in the layout for this
            // assignment to succeed.
            id = R.id.template_pic;
            NoteImageView templatePic = ViewBindings.findChildViewById(rootView, id);
            if (templatePic == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the cast throws ClassCastException if
            // the root is not a QMUIConstraintLayout.
            return new AdapterCreateTemplateNoteBinding((QMUIConstraintLayout) rootView,
                    templateMore, templateName, templatePic);
        }
        // Converts id to a resource name for the message; for example, if template_name is
        // missing, template_pic is never looked up and the message names template_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
