package com.zendarel.timenote.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.zendarel.timenote.base.BaseFragment;

import fh.d_2;
import fh.f_2;
import fh.i_2;

import wg.g_2;

/**
 * inject() casts i_2.a(this) to TemplateLibraryFragment, so any other subclass fails that cast on
 * its first attach.
 */
public abstract class Hilt_TemplateLibraryFragment extends BaseFragment implements d_2 {

    public ContextWrapper componentContext;

    public boolean contextFromHilt;

    public volatile g_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public Context getContext() {
        // Before the first ensureComponentContext, contextFromHilt is still false, so a
        // never-attached fragment gets null. Once it is set, the cached wrapper is returned even
        // after detach.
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
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(g_2.c(layoutInflater, this));
    }

    @Override
    public final Object s() {
        return z().s();
    }

    @Override
    public final g_2 z() {
        // The volatile field lets this unlocked read see a fully built manager. The lock stops two
        // threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public g_2 createComponentManager() {
        return new g_2(this);
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            contextFromHilt = rg.a_2.a(super.getContext());
        }
    }

    // Member injection runs only once per instance.
    public void inject() {
        if (!injected) {
            // The flag is set before the call, so a throwing or re-entrant injection is never
            // retried.
            injected = true;
            ((TemplateLibraryFragmentInjector) s()).inject((TemplateLibraryFragment) i_2.a(this));
        }
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This check runs before ensureComponentContext. The first attach passes on the null
        // cache, and later attaches must match the cached context, which is never cleared.
        f_2.d(
                componentContext == null || g_2.d(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        inject();
    }
}
