/*
 * Binds the view_template_meeting_info layout. That layout has no looked-up children: both
 * rootView and layout refer to the same LinearLayout. inflate builds the view and passes it to
 * bind, which only checks for null and casts.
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

public final class ViewTemplateMeetingInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Set from the same rootView reference in bind, so layout == rootView is true for objects
     * built through bind.
     */
    @NonNull
    public final LinearLayout layout;

    public ViewTemplateMeetingInfoBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTemplateMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTemplateMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the return value, so bind receives the LinearLayout and
        // not parent. A true attachToParent with a null parent would throw at addView.
        View root = inflater.inflate(R.layout.view_template_meeting_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTemplateMeetingInfoBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null argument is turned into a
        // NullPointerException that names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There are no ids to check. The only failure left is a ClassCastException when the root
        // is not a LinearLayout.
        LinearLayout layout = (LinearLayout) rootView;

        return new ViewTemplateMeetingInfoBinding((LinearLayout) rootView, layout);
    }
}
