/*
 * Abstract base that hooks a fragment into Hilt's fragment component and injects it once through
 * WidgetSettingFragmentComponent. Attaching creates a single context wrapper, which getContext
 * then returns; onGetLayoutInflater wraps each inflater separately. generatedComponent and
 * injection share one lazily created component manager. Because the wrapper is never replaced, a
 * re-attach must be to the activity it was first built for.
 */
package com.zendarel.timenote.ui.widget;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.zendarel.timenote.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;



public abstract class Hilt_WidgetSettingFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public boolean contextCreated;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With no base context and contextCreated still false, as before the first attach, the
        // method returns null without building anything.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        // The first call that passes the check creates the wrapper; later calls keep it.
        ensureContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory becomes the delegate of Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public void onAttach(Context context) {
        // Runs before ensureContext, which reads super.getContext(), null until attach.
        super.onAttach(context);
        // When an activity hosts the fragment, Fragment.onAttach(Context) has already invoked
        // onAttach(Activity), so these calls find the wrapper and the injected flag already set.
        ensureContext();
        injectIfNecessary();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Every call makes a fresh wrapper from the inflater's context and this fragment, so views
        // inflated through the clone resolve to the fragment's context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Locking is skipped once the volatile field is set; the check inside the lock keeps two
        // racing threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * A subclass may override this; componentManager calls it only while the field is null.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final void ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When the fix flag says disabled, contextCreated is true, and getContext keeps
            // handing out this wrapper after the base context is cleared.
            this.contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectIfNecessary() {
        // The flag goes up before inject, so nested calls are ignored and a throwing injection is
        // not attempted again.
        if (!this.injected) {
            this.injected = true;
            ((WidgetSettingFragmentComponent) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Taken before ensureContext, so a non-null value can only come from an earlier attach of
        // this same object.
        ContextWrapper contextWrapper = this.componentContext;
        // True on first attach, when there is no wrapper yet, or when FragmentComponentManager.d of the stored wrapper
        // is this same activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNecessary();
    }
}
