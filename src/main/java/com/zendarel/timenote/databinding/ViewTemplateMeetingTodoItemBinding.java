/*
 * Binds one to-do row of a meeting template, view_template_meeting_todo_item: a LinearLayout root
 * with a CheckBoxButton and a NoteEditText. inflate builds the row from the layout and calls bind.
 * bind resolves item_check_box first, then item_edit, and throws naming the first one it cannot
 * find. The item_edit id is the same one the meeting list row binding uses for its text field.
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
import com.zendarel.timenote.widget.CheckBoxButton;

public final class ViewTemplateMeetingTodoItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Found by item_check_box. Its state is not read or changed here, only exposed.
     */
    @NonNull
    public final CheckBoxButton itemCheckBox;

    /**
     * Looked up by the same id, item_edit, as in the list row binding. Each binding searches only
     * under its own rootView.
     */
    @NonNull
    public final NoteEditText itemEdit;

    public ViewTemplateMeetingTodoItemBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBoxButton itemCheckBox, @NonNull NoteEditText itemEdit) {
        this.rootView = rootView;
        this.itemCheckBox = itemCheckBox;
        this.itemEdit = itemEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTemplateMeetingTodoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the row without a container. The caller adds getRoot() wherever the row belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTemplateMeetingTodoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the returned View is the row's root, which bind casts to
        // LinearLayout. With true, it would be parent.
        View root = inflater.inflate(R.layout.view_template_meeting_todo_item, parent, false);
        // Attaching after inflation means a null parent with attachToParent true fails here at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTemplateMeetingTodoItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // Checked first, so a row missing both children reports item_check_box.
            id = R.id.item_check_box;
            CheckBoxButton itemCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (itemCheckBox == null) {
                break missingId;
            }

            id = R.id.item_edit;
            NoteEditText itemEdit = ViewBindings.findChildViewById(rootView, id);
            if (itemEdit == null) {
                break missingId;
            }

            // Both children are non-null here. The cast still requires the row root to be a
            // LinearLayout.
            return new ViewTemplateMeetingTodoItemBinding((LinearLayout) rootView, itemCheckBox,
                    itemEdit);
        }
        // Reached only by breaking out of the block. id is the unresolved child's id, and
        // getResourceName turns it into a readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
