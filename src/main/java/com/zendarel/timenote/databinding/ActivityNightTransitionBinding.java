/*
 * Binds the activity_night_transition layout: a FrameLayout root holding a background view, a
 * loading FrameLayout and a SpinKitView. Both inflate overloads route the inflated root to bind.
 * bind resolves the three children by id in a fixed order and either returns a holder with all of
 * them set or throws naming the first absent id. The holder keeps only final references and adds
 * no behaviour of its own.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.zendarel.timenote.R;

public final class ActivityNightTransitionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View background;

    @NonNull
    public final FrameLayout loading;

    @NonNull
    public final SpinKitView spinKit;

    public ActivityNightTransitionBinding(@NonNull FrameLayout rootView,
            @NonNull View background, @NonNull FrameLayout loading, @NonNull SpinKitView spinKit) {
        this.rootView = rootView;
        this.background = background;
        this.loading = loading;
        this.spinKit = spinKit;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNightTransitionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNightTransitionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the call return the layout root; if attachToParent is
        // true the root is added afterwards, so a null parent is allowed only when attachToParent
        // is false.
        View root = inflater.inflate(R.layout.activity_night_transition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNightTransitionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run background, loading, spin_kit; each sets id first, so a null result
            // leaves id pointing at the view that was not found.
            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.loading;
            FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // The layout id is spin_kit while the field is spinKit; this lookup is where the two
            // names are tied together.
            id = R.id.spin_kit;
            SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
            if (spinKit == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the cast throws ClassCastException if
            // the root is not a FrameLayout.
            return new ActivityNightTransitionBinding((FrameLayout) rootView, background, loading,
                    spinKit);
        }
        // Converts id to its resource name for the message; if loading is absent, for example,
        // spin_kit is never looked up and the message names loading.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
