/*
 * Binds the activity_widget layout without child lookups, exposing only its root as a plain View.
 * Both inflate overloads lead to bind, which checks the root for null and wraps it with no cast.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendarel.timenote.R;

public final class ActivityWidgetBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public ActivityWidgetBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the layout root is returned; attaching happens manually when
        // attachToParent is true, so parent must be non-null then.
        View root = inflater.inflate(R.layout.activity_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWidgetBinding bind(@NonNull View rootView) {
        // Nothing else in bind touches rootView, so this check is the only place a null argument
        // is caught, with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityWidgetBinding(rootView);
    }
}
