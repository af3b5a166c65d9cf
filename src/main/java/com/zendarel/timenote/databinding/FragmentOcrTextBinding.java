/*
 * Holds typed references to the root ConstraintLayout and three child views of the
 * fragment_ocr_text layout: a TextView, an ImageView and a NoteEditText. Both inflate overloads
 * turn the layout resource into a view tree and hand it to bind. bind looks each child up by
 * resource id and throws on the first one missing, so it never returns a partly filled binding.
 * The one-argument inflate is the same as a null parent with no attaching.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class FragmentOcrTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView generateNotes;

    @NonNull
    public final ImageView ocrTextClose;

    @NonNull
    public final NoteEditText ocrTextView;

    public FragmentOcrTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView generateNotes,
                                   @NonNull ImageView ocrTextClose, @NonNull NoteEditText ocrTextView) {
        this.rootView = rootView;
        this.generateNotes = generateNotes;
        this.ocrTextClose = ocrTextClose;
        this.ocrTextView = ocrTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOcrTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOcrTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView leaves attaching to
        // attachToParent; when it is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_ocr_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOcrTextBinding bind(@NonNull View rootView) {
        // Leaving the block means a required child view is missing; id holds its resource id.
        int id;
        // id is set before each lookup, so on a break it names the first missing view; for
        // example, if ocrTextClose is absent, id still holds R.id.ocrTextClose and ocrTextView is
        // never searched.
        missingId:
        {
            id = R.id.generate_notes;
            // The lookup searches beneath rootView and returns null when no view has this id.
            TextView generateNotes = ViewBindings.findChildViewById(rootView, id);
            if (generateNotes == null) {
                break missingId;
            }

            id = R.id.ocrTextClose;
            ImageView ocrTextClose = ViewBindings.findChildViewById(rootView, id);
            if (ocrTextClose == null) {
                break missingId;
            }

            id = R.id.ocrTextView;
            NoteEditText ocrTextView = ViewBindings.findChildViewById(rootView, id);
            if (ocrTextView == null) {
                break missingId;
            }

            // The root is cast only after all three children are found, so a root of the wrong
            // type surfaces here as a ClassCastException.
            return new FragmentOcrTextBinding((ConstraintLayout) rootView, generateNotes, ocrTextClose, ocrTextView);
        }
        // getResourceName turns the int id back into its package:type/entry name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
