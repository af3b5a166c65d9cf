/*
 * Gives typed access to the main screen layout, whose root is a DrawerLayout that also serves as
 * the drawer field. inflate loads the layout detached, optionally adds it to a parent, and hands
 * the root to bind. bind looks up the single ViewPager2 by id and throws a NullPointerException
 * naming the id if it is absent.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendarel.timenote.R;

public final class FragmentMainBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ViewPager2 homeViewPager;

    public FragmentMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
            @NonNull ViewPager2 homeViewPager) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.homeViewPager = homeViewPager;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root is returned and later passed to bind;
        // attaching, if requested, happens through addView.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        // No lookup is needed here: the root itself is the drawer, so rootView and drawerLayout
        // end up as the same object. The cast throws ClassCastException if the layout root is
        // another type.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;

        // With only one child to find, there is no labelled block; a failed lookup throws right
        // away.
        int id = R.id.homeViewPager;
        ViewPager2 homeViewPager = ViewBindings.findChildViewById(rootView, id);
        if (homeViewPager == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentMainBinding((DrawerLayout) rootView, drawerLayout, homeViewPager);
    }
}
