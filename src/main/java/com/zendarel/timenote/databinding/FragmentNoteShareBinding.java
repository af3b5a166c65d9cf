/*
 * Holds typed references to the note share layout, whose root is a FrameLayout and whose
 * descendants include a scroll view, a share container, a logo area, a QR code image, a background
 * view and a loading area with a spinner. inflate loads the layout detached, optionally adds it to
 * a parent, and passes its root to bind. bind finds all eight children by id in a fixed order. If
 * one is absent it throws a NullPointerException naming that id, so a returned binding always has
 * every field set.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.zendarel.timenote.R;

public final class FragmentNoteShareBinding implements ViewBinding {
    /**
     * The same object as the view given to bind, cast to FrameLayout.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Declared as a plain View, so any view type that carries the bg_view id satisfies the lookup.
     */
    @NonNull
    public final View bgView;

    /**
     * Here the loading id is a LinearLayout, while the login binding expects a FrameLayout under
     * the same R.id.loading; each binding checks only its own layout.
     */
    @NonNull
    public final LinearLayout loading;

    @NonNull
    public final ConstraintLayout mNoteEditContainer;

    @NonNull
    public final ImageView qrcode;

    @NonNull
    public final ConstraintLayout shareContainer;

    @NonNull
    public final ConstraintLayout shareLogo;

    @NonNull
    public final ScrollView shareScrollview;

    @NonNull
    public final SpinKitView spinKit;

    /**
     * Stores views already found by bind without checking them.
     */
    public FragmentNoteShareBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
            @NonNull LinearLayout loading, @NonNull ConstraintLayout mNoteEditContainer,
            @NonNull ImageView qrcode, @NonNull ConstraintLayout shareContainer,
            @NonNull ConstraintLayout shareLogo, @NonNull ScrollView shareScrollview,
            @NonNull SpinKitView spinKit) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.loading = loading;
        this.mNoteEditContainer = mNoteEditContainer;
        this.qrcode = qrcode;
        this.shareContainer = shareContainer;
        this.shareLogo = shareLogo;
        this.shareScrollview = shareScrollview;
        this.spinKit = spinKit;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attachment.
     */
    @NonNull
    public static FragmentNoteShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNoteShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root rather than the parent is returned and bound;
        // the parent, if any, only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_note_share, parent, false);
        // parent must be non-null here, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNoteShareBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id is set before each lookup, so a break leaves the failing id in it. If bg_view,
        // loading and mNoteEditContainer are found but qrcode is not, the message names qrcode.
        missingId: {
            id = R.id.bg_view;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.loading;
            LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.mNoteEditContainer;
            ConstraintLayout mNoteEditContainer = ViewBindings.findChildViewById(rootView, id);
            if (mNoteEditContainer == null) {
                break missingId;
            }

            id = R.id.qrcode;
            ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
            if (qrcode == null) {
                break missingId;
            }

            id = R.id.share_container;
            ConstraintLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
            if (shareContainer == null) {
                break missingId;
            }

            id = R.id.share_logo;
            ConstraintLayout shareLogo = ViewBindings.findChildViewById(rootView, id);
            if (shareLogo == null) {
                break missingId;
            }

            id = R.id.share_scrollview;
            ScrollView shareScrollview = ViewBindings.findChildViewById(rootView, id);
            if (shareScrollview == null) {
                break missingId;
            }

            id = R.id.spin_kit;
            SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
            if (spinKit == null) {
                break missingId;
            }

            // Requires the layout root to be a FrameLayout; otherwise the cast throws
            // ClassCastException.
            return new FragmentNoteShareBinding((FrameLayout) rootView, bgView, loading,
                    mNoteEditContainer, qrcode, shareContainer, shareLogo, shareScrollview,
                    spinKit);
        }
        // getResourceName turns the numeric id into its resource name for the message and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
