/*
 * Binds one numbered list row, view_template_meeting_list_item: a LinearLayout root with a
 * NoteEditText and a TextView for the number. inflate creates the row and forwards its root to
 * bind, or bind can be called alone on an existing row. bind looks up item_edit, then
 * item_list_num, and returns a binding only when both are found. Otherwise it throws with the
 * first missing id.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateMeetingListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final NoteEditText itemEdit;

    /**
     * Found by the id item_list_num. Whatever the number shows is set elsewhere, not by this
     * class.
     */
    @NonNull
    public final TextView listNum;

    public ViewTemplateMeetingListItemBinding(@NonNull LinearLayout rootView,
            @NonNull NoteEditText itemEdit, @NonNull TextView listNum) {
        this.rootView = rootView;
        this.itemEdit = itemEdit;
        this.listNum = listNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTemplateMeetingListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached row. The caller is responsible for adding getRoot() to a list
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTemplateMeetingListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate hands back the row's own root, which bind casts.
        // Attaching happens next only when requested, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.view_template_meeting_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTemplateMeetingListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // item_edit is searched first. If the row lacks both children, the exception names
            // item_edit, not item_list_num.
            id = R.id.item_edit;
            NoteEditText itemEdit = ViewBindings.findChildViewById(rootView, id);
            if (itemEdit == null) {
                break missingId;
            }

            id = R.id.item_list_num;
            TextView listNum = ViewBindings.findChildViewById(rootView, id);
            if (listNum == null) {
                break missingId;
            }

            // Both lookups succeeded by this point. The cast still fails with ClassCastException
            // if the row root is not a LinearLayout.
            return new ViewTemplateMeetingListItemBinding((LinearLayout) rootView, itemEdit,
                    listNum);
        }
        // Runs only after a break. id is the unresolved child's id, converted to a resource name
        // so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
