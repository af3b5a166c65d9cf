/*
 * Binds the activity_transfer layout with no child lookups, exposing only its root as a
 * ConstraintLayout. The inflate overloads create the root and hand it to bind, which checks for
 * null and casts it.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zendarel.timenote.R;

public final class ActivityTransferBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ActivityTransferBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the call yields the layout root; when attachToParent is true the root
        // is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTransferBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a ConstraintLayout, since no child
        // lookup checks the root type first.
        return new ActivityTransferBinding((ConstraintLayout) rootView);
    }
}
