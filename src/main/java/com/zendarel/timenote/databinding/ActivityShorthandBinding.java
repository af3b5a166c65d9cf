/*
 * Binds the activity_shorthand layout without looking up any children, keeping only the root as a
 * plain View. The inflate overloads produce that root and bind wraps it, so the root may be of any
 * View type.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendarel.timenote.R;

public final class ActivityShorthandBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public ActivityShorthandBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShorthandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShorthandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the layout root is returned; attaching is done manually when
        // attachToParent is true, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_shorthand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShorthandBinding bind(@NonNull View rootView) {
        // Explicit check because no child lookup would otherwise touch rootView; a null argument
        // fails here with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No cast is needed since the field is a plain View, so any root type is accepted.
        return new ActivityShorthandBinding(rootView);
    }
}
