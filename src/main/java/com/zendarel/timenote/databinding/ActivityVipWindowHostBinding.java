/*
 * Binds the activity_vip_window_host layout with no child lookups, keeping only its root as a
 * plain View. The inflate overloads build the root and bind wraps it after a null check, so the
 * root may be any kind of View.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendarel.timenote.R;

public final class ActivityVipWindowHostBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public ActivityVipWindowHostBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipWindowHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipWindowHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the layout root is returned instead of parent; with attachToParent
        // true the root is added afterwards, so parent must be non-null then.
        View root = inflater.inflate(R.layout.activity_vip_window_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipWindowHostBinding bind(@NonNull View rootView) {
        // Explicit null check because nothing else in bind dereferences rootView; a null argument
        // fails here with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityVipWindowHostBinding(rootView);
    }
}
