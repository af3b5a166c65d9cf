/*
 * Wraps an inflated row whose root is a LinearLayout and exposes it as a view binding, with no
 * child views or data to bind.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendarel.timenote.R;

public final class AdapterItemNoteStickTopBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    public AdapterItemNoteStickTopBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterItemNoteStickTopBinding bind(@NonNull View view) {
        // A null view fails at once with NullPointerException; a root that is not a LinearLayout
        // fails at the cast with ClassCastException.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return new AdapterItemNoteStickTopBinding((LinearLayout) view);
    }

    @NonNull
    public static AdapterItemNoteStickTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterItemNoteStickTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand afterward, so the root gets
        // layout params from the parent but is attached only when asked.
        View root = inflater.inflate(R.layout.adapter_item_note_stick_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
