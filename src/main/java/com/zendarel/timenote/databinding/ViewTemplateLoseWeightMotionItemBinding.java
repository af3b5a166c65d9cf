/*
 * Wraps the view_template_lose_weight_motion_item layout: a LinearLayout root plus four
 * NoteEditText children, exposed as final fields. The inflate overloads build the tree from the
 * layout resource and pass its root to bind. bind can also be used alone on an existing view. bind
 * looks the children up by id, stops at the first one that is absent, and throws instead of
 * returning a partial binding. The child ids here use the item_edit_1 to item_edit_4 form, so a
 * diet-item view bound through this class would fail at its first lookup.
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

public final class ViewTemplateLoseWeightMotionItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the exact view that bind received, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final NoteEditText itemEdit1;

    @NonNull
    public final NoteEditText itemEdit2;

    @NonNull
    public final NoteEditText itemEdit3;

    @NonNull
    public final NoteEditText itemEdit4;

    public ViewTemplateLoseWeightMotionItemBinding(@NonNull LinearLayout rootView,
            @NonNull NoteEditText itemEdit1, @NonNull NoteEditText itemEdit2,
            @NonNull NoteEditText itemEdit3, @NonNull NoteEditText itemEdit4) {
        this.rootView = rootView;
        this.itemEdit1 = itemEdit1;
        this.itemEdit2 = itemEdit2;
        this.itemEdit3 = itemEdit3;
        this.itemEdit4 = itemEdit4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTemplateLoseWeightMotionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so the new view has no parent until the caller adds it
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTemplateLoseWeightMotionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the returned View is the layout root rather than parent.
        // Attaching is done on the next lines only when asked, so a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.view_template_lose_weight_motion_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTemplateLoseWeightMotionItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // Each step first stores the id, then searches. That order leaves id holding the id
            // being searched for at the moment of any break.
            id = R.id.item_edit_1;
            NoteEditText itemEdit1 = ViewBindings.findChildViewById(rootView, id);
            if (itemEdit1 == null) {
                break missingId;
            }

            id = R.id.item_edit_2;
            NoteEditText itemEdit2 = ViewBindings.findChildViewById(rootView, id);
            if (itemEdit2 == null) {
                break missingId;
            }

            id = R.id.item_edit_3;
            NoteEditText itemEdit3 = ViewBindings.findChildViewById(rootView, id);
            if (itemEdit3 == null) {
                break missingId;
            }

            // The last required child. Passing this check means every field for the constructor is
            // non-null.
            id = R.id.item_edit_4;
            NoteEditText itemEdit4 = ViewBindings.findChildViewById(rootView, id);
            if (itemEdit4 == null) {
                break missingId;
            }

            // Fails with ClassCastException if rootView is not a LinearLayout, which the caller
            // must ensure by binding only views of this layout.
            return new ViewTemplateLoseWeightMotionItemBinding((LinearLayout) rootView, itemEdit1,
                    itemEdit2, itemEdit3, itemEdit4);
        }
        // Only the first missing id is named. If item_edit_1 is absent, the message names
        // item_edit_1 even when the other three are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
