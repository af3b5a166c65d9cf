/*
 * Hooks Hilt member injection into the attach lifecycle of a NoteListFragment subclass, handing
 * the instance to NoteFolderDetailFragmentSubcomponent. Each onAttach overload wraps the host
 * context through ensureComponentContext and then calls inject, which reaches the component via
 * generatedComponent and the lazily built componentManager. The wrapper, the manager and the
 * injected flag are set once and stay set, so repeat attaches reuse them.
 */
package com.zendarel.timenote.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * inject() casts UnsafeCasts.unsafeCast(this) to NoteFolderDetailFragment, so any other subclass fails that cast on
 * its first attach.
 */
public abstract class Hilt_NoteFolderDetailFragment extends NoteListFragment implements GeneratedComponentManagerHolder {

    public ContextWrapper componentContext;

    /**
     * Copied from the fix flag at wrap time; when true, getContext does not return null after
     * detach.
     */
    public boolean contextFromHilt;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The first null check skips the lock once the manager exists, and the second prevents two
     * threads from each storing a new one.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Reached only under the lock on first access; a subclass may override it to supply another
     * manager.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Member injection runs only once per instance.
    public void inject() {
        if (!injected) {
            // Set before the call, so an injection that throws is not retried on a later attach.
            injected = true;
            ((NoteFolderDetailFragmentSubcomponent) generatedComponent()).inject((NoteFolderDetailFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Returns null only when the host context is gone and contextFromHilt is false; otherwise it
     * builds the wrapper if needed and returns it.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFromHilt) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // When the superclass forwards into onAttach(Activity), the two calls below repeat
        // harmlessly, since the wrapper is set and injected is true.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone see a wrapper tied to this fragment rather than the
        // plain host context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A re-attach to a different activity fails here, because findActivity on the cached
        // wrapper still finds the first activity.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        inject();
    }
}
