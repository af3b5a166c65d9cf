/*
 * Holds typed references to the views of the activity_h5 layout: a LinearLayout root with an app
 * bar, a return button, an AnimatedProgressBar, a WebView and a title TextView found beneath it.
 * Both inflate overloads funnel into bind, which looks each child up by id in a fixed order. bind
 * either returns a holder with every field set or throws naming the first id it could not find.
 * The fields are final, so a holder never switches to other views.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.AnimatedProgressBar;

public final class ActivityH5Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RelativeLayout appBar;

    @NonNull
    public final ImageView btnReturn;

    @NonNull
    public final AnimatedProgressBar h5ProgressBar;

    @NonNull
    public final WebView h5WebView;

    @NonNull
    public final TextView titleView;

    public ActivityH5Binding(@NonNull LinearLayout rootView, @NonNull RelativeLayout appBar,
            @NonNull ImageView btnReturn, @NonNull AnimatedProgressBar h5ProgressBar,
            @NonNull WebView h5WebView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnReturn = btnReturn;
        this.h5ProgressBar = h5ProgressBar;
        this.h5WebView = h5WebView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the inflater returns the layout root rather than parent; when
        // attachToParent is true the root is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_h5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityH5Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The order is appBar, btnReturn, h5ProgressBar, h5WebView, tv_title; id is set before
            // each lookup, so a null result breaks out with id naming exactly that view.
            id = R.id.appBar;
            RelativeLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btnReturn;
            ImageView btnReturn = ViewBindings.findChildViewById(rootView, id);
            if (btnReturn == null) {
                break missingId;
            }

            id = R.id.h5ProgressBar;
            AnimatedProgressBar h5ProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (h5ProgressBar == null) {
                break missingId;
            }

            id = R.id.h5WebView;
            WebView h5WebView = ViewBindings.findChildViewById(rootView, id);
            if (h5WebView == null) {
                break missingId;
            }

            // The layout id is tv_title while the field is titleView, so this lookup ties the two
            // names together.
            id = R.id.tv_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast throws ClassCastException if
            // the layout root is not a LinearLayout.
            return new ActivityH5Binding((LinearLayout) rootView, appBar, btnReturn,
                    h5ProgressBar, h5WebView, titleView);
        }
        // Converts the numeric id to its full resource name for the message; for example, if
        // appBar is found but btnReturn is not, the message names btnReturn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
