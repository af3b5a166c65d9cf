/*
 * Binds the new-user help layout: a LinearLayout root whose descendants include an app bar, a
 * collapsing toolbar, a toolbar, an image, a text view and a WeightFlowLayout container. The
 * inflate overloads load the layout and always end in bind. bind resolves the six children by id
 * in a fixed order and builds an immutable holder. If any lookup fails, bind throws a
 * NullPointerException naming the first missing id rather than returning a partly filled binding.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.WeightFlowLayout;

public final class FragmentNewUserHelpBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView helpImage;

    @NonNull
    public final AppBarLayout homeAppbarLayout;

    @NonNull
    public final CollapsingToolbarLayout noteHomeColl;

    @NonNull
    public final TextView openFileName;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WeightFlowLayout typeContainer;

    /**
     * Takes views already located by bind; it performs no lookups or null checks of its own.
     */
    public FragmentNewUserHelpBinding(@NonNull LinearLayout rootView, @NonNull ImageView helpImage,
            @NonNull AppBarLayout homeAppbarLayout,
            @NonNull CollapsingToolbarLayout noteHomeColl, @NonNull TextView openFileName,
            @NonNull Toolbar toolbar, @NonNull WeightFlowLayout typeContainer) {
        this.rootView = rootView;
        this.helpImage = helpImage;
        this.homeAppbarLayout = homeAppbarLayout;
        this.noteHomeColl = noteHomeColl;
        this.openFileName = openFileName;
        this.toolbar = toolbar;
        this.typeContainer = typeContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to the three-argument form with a null parent and no attachment, so the root has
     * no layout params from a container.
     */
    @NonNull
    public static FragmentNewUserHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewUserHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root even when a
        // parent is given; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_new_user_help, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each required child below rootView by id and wraps them all. The order of the lookups
     * decides which id is reported when several are absent.
     */
    @NonNull
    public static FragmentNewUserHelpBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id always holds the id being looked up, so after a break it names the missing view. For
        // example, with help_image present and home_appbar_layout absent, the message names
        // home_appbar_layout even if later ids are also missing.
        missingId: {
            id = R.id.help_image;
            ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
            if (helpImage == null) {
                break missingId;
            }

            id = R.id.home_appbar_layout;
            AppBarLayout homeAppbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeAppbarLayout == null) {
                break missingId;
            }

            id = R.id.note_home_coll;
            CollapsingToolbarLayout noteHomeColl = ViewBindings.findChildViewById(rootView, id);
            if (noteHomeColl == null) {
                break missingId;
            }

            id = R.id.openFileName;
            TextView openFileName = ViewBindings.findChildViewById(rootView, id);
            if (openFileName == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.type_container;
            WeightFlowLayout typeContainer = ViewBindings.findChildViewById(rootView, id);
            if (typeContainer == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout; any other type throws
            // ClassCastException.
            return new FragmentNewUserHelpBinding((LinearLayout) rootView, helpImage,
                    homeAppbarLayout, noteHomeColl, openFileName, toolbar, typeContainer);
        }
        // getResourceName converts the numeric id into its resource name for the message and
        // throws Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
