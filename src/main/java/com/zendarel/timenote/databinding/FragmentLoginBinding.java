/*
 * Holds typed references to the views of the login layout, so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate overloads or
 * passes an already inflated root to bind. Both paths end in bind, which finds each child by id in
 * a fixed order and builds the holder from them. Every field is final and non-null, so a binding
 * exists only when all fifteen children were found; otherwise bind throws, naming the first absent
 * id.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zendarel.timenote.R;
import com.zendarel.timenote.widget.NoteRadiusImageView;

public final class FragmentLoginBinding implements ViewBinding {
    /**
     * The view returned by getRoot: the same object passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeLogin;

    @NonNull
    public final FrameLayout loading;

    @NonNull
    public final TextView loginAppName;

    @NonNull
    public final LinearLayout loginArea;

    @NonNull
    public final NoteRadiusImageView loginLogo;

    @NonNull
    public final QMUILinearLayout loginPhone;

    @NonNull
    public final FrameLayout loginQq;

    @NonNull
    public final QMUILinearLayout loginWeixin;

    @NonNull
    public final ConstraintLayout privacyGroup;

    @NonNull
    public final TextView privacyPolicy;

    @NonNull
    public final MaterialCheckBox privacyPolicyCheck;

    @NonNull
    public final SpinKitView spinKit;

    @NonNull
    public final TextView textP;

    @NonNull
    public final LinearLayout thirdPartyTitle;

    @NonNull
    public final LinearLayout tip;

    /**
     * Stores the references exactly as given and checks none of them; bind is the path that
     * guarantees each one is non-null before it calls this.
     */
    public FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeLogin,
            @NonNull FrameLayout loading, @NonNull TextView loginAppName,
            @NonNull LinearLayout loginArea, @NonNull NoteRadiusImageView loginLogo,
            @NonNull QMUILinearLayout loginPhone, @NonNull FrameLayout loginQq,
            @NonNull QMUILinearLayout loginWeixin, @NonNull ConstraintLayout privacyGroup,
            @NonNull TextView privacyPolicy, @NonNull MaterialCheckBox privacyPolicyCheck,
            @NonNull SpinKitView spinKit, @NonNull TextView textP,
            @NonNull LinearLayout thirdPartyTitle, @NonNull LinearLayout tip) {
        this.rootView = rootView;
        this.closeLogin = closeLogin;
        this.loading = loading;
        this.loginAppName = loginAppName;
        this.loginArea = loginArea;
        this.loginLogo = loginLogo;
        this.loginPhone = loginPhone;
        this.loginQq = loginQq;
        this.loginWeixin = loginWeixin;
        this.privacyGroup = privacyGroup;
        this.privacyPolicy = privacyPolicy;
        this.privacyPolicyCheck = privacyPolicyCheck;
        this.spinKit = spinKit;
        this.textP = textP;
        this.thirdPartyTitle = thirdPartyTitle;
        this.tip = tip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true. The parent then supplies only
        // layout params, and inflate returns the layout's own root rather than the parent, which
        // is the view bind needs. Attachment happens through the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required id in the views below rootView, one after another, and stops at the
     * first id that finds nothing.
     */
    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id is reassigned before each lookup, so after a break it holds exactly the id that
        // failed. For example, if close_login and loading are found but login_app_name is not, id
        // is R.id.login_app_name when control reaches the throw.
        missingId: {
            id = R.id.close_login;
            ImageView closeLogin = ViewBindings.findChildViewById(rootView, id);
            if (closeLogin == null) {
                break missingId;
            }

            id = R.id.loading;
            FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.login_app_name;
            TextView loginAppName = ViewBindings.findChildViewById(rootView, id);
            if (loginAppName == null) {
                break missingId;
            }

            id = R.id.login_area;
            LinearLayout loginArea = ViewBindings.findChildViewById(rootView, id);
            if (loginArea == null) {
                break missingId;
            }

            id = R.id.login_logo;
            NoteRadiusImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
            if (loginLogo == null) {
                break missingId;
            }

            id = R.id.login_phone;
            QMUILinearLayout loginPhone = ViewBindings.findChildViewById(rootView, id);
            if (loginPhone == null) {
                break missingId;
            }

            id = R.id.login_qq;
            FrameLayout loginQq = ViewBindings.findChildViewById(rootView, id);
            if (loginQq == null) {
                break missingId;
            }

            id = R.id.login_weixin;
            QMUILinearLayout loginWeixin = ViewBindings.findChildViewById(rootView, id);
            if (loginWeixin == null) {
                break missingId;
            }

            id = R.id.privacy_group;
            ConstraintLayout privacyGroup = ViewBindings.findChildViewById(rootView, id);
            if (privacyGroup == null) {
                break missingId;
            }

            id = R.id.privacy_policy;
            TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.privacy_policy_check;
            MaterialCheckBox privacyPolicyCheck = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyCheck == null) {
                break missingId;
            }

            id = R.id.spin_kit;
            SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
            if (spinKit == null) {
                break missingId;
            }

            id = R.id.text_p;
            TextView textP = ViewBindings.findChildViewById(rootView, id);
            if (textP == null) {
                break missingId;
            }

            id = R.id.third_party_title;
            LinearLayout thirdPartyTitle = ViewBindings.findChildViewById(rootView, id);
            if (thirdPartyTitle == null) {
                break missingId;
            }

            id = R.id.tip;
            LinearLayout tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new FragmentLoginBinding((ConstraintLayout) rootView, closeLogin, loading,
                    loginAppName, loginArea, loginLogo, loginPhone, loginQq, loginWeixin,
                    privacyGroup, privacyPolicy, privacyPolicyCheck, spinKit, textP,
                    thirdPartyTitle, tip);
        }
        // getResourceName turns the numeric id into its full resource name, so the message says
        // which view the layout lacks. It throws Resources.NotFoundException if the id is unknown
        // to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing with an exception instead of returning null keeps the @NonNull promise of bind
        // on every path that returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
