/*
 * Binds the adapter_associated_note_item layout: a LinearLayout root with an icon ImageView and a
 * title TextView beneath it. Both inflate overloads pass the inflated root to bind. bind looks up
 * the icon, then the title, and either returns a holder with both set or throws a
 * NullPointerException naming the first id it could not find.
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

public final class AdapterAssociatedNoteItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView itemIcon;

    @NonNull
    public final TextView noteTitle;

    public AdapterAssociatedNoteItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView itemIcon, @NonNull TextView noteTitle) {
        this.rootView = rootView;
        this.itemIcon = itemIcon;
        this.noteTitle = noteTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterAssociatedNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAssociatedNoteItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the layout root comes back rather than parent, while parent can still
        // supply layout params; if attachToParent is true the root is added afterwards, so parent
        // must be non-null then.
        View root = inflater.inflate(R.layout.adapter_associated_note_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAssociatedNoteItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookup order is item_icon then note_title; id is set before each call so the break
            // leaves it naming the missing view.
            id = R.id.item_icon;
            ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemIcon == null) {
                break missingId;
            }

            id = R.id.note_title;
            TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
            if (noteTitle == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; the cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new AdapterAssociatedNoteItemBinding((LinearLayout) rootView, itemIcon,
                    noteTitle);
        }
        // Turns the id into its resource name for the message; if both views are absent, only
        // item_icon is reported because the first failure ends the search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
