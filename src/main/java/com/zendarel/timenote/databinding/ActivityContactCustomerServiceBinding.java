/*
 * Wraps the inflated activity_contact_customer_service layout, whose root is a FrameLayout, and
 * exposes that root twice, as rootView and contentView. Both inflate overloads end in bind, which
 * casts the root once and passes the same object for both fields.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendarel.timenote.R;

public final class ActivityContactCustomerServiceBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentView;

    public ActivityContactCustomerServiceBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets parent supply layout params, and the call returns
        // the layout's own root; attaching happens by hand, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_contact_customer_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactCustomerServiceBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup happens: contentView is the root itself, so the two fields are always
        // the same object.
        FrameLayout contentView = (FrameLayout) rootView;

        return new ActivityContactCustomerServiceBinding((FrameLayout) rootView, contentView);
    }
}
