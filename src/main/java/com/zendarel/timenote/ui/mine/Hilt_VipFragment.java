/*
 * Injects a VipFragment when it attaches to an activity. Both onAttach overloads make sure a
 * context wrapper bound to this fragment exists, then cast the component from a lazily created
 * FragmentComponentManager to VipFragmentSubcomponent and call inject on it. The injected flag
 * allows only one injection per instance, and the first wrapper stays in place, which ties the
 * fragment to its first activity.
 */
package com.zendarel.timenote.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zendarel.timenote.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_VipFragment extends BaseFragment implements GeneratedComponentManagerHolder {

  public Hilt_VipFragment() {
    super();
  }

  /**
   * Built once from the first non-null host context and then kept. Both getContext and the
   * activity check in onAttach read it.
   */
  public ContextWrapper contextWrapper;

  public boolean needsGetContextFix;

  /**
   * Declared volatile so the lock-free fast path in componentManager never sees a manager that is
   * only partly constructed.
   */
  public volatile FragmentComponentManager cachedComponentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Becomes true on the first inject call and stays true, so each instance is injected at most
   * once.
   */
  public boolean injected = false;

  // Without an attached context this returns null, unless needsGetContextFix is set.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !needsGetContextFix) {
      return null;
    }
    // Creates the wrapper on demand if this is the first access after attaching.
    injectIfNeeded();
    return contextWrapper;
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(@NonNull Context context) {
    // The superclass must attach first, because injectIfNeeded builds the wrapper from
    // super.getContext().
    super.onAttach(context);
    injectIfNeeded();
    inject();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a fragment-aware wrapper so inflated views can resolve dependencies
    // from this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The first check avoids locking on every call, and the check inside the lock makes sure only
    // one manager is ever stored.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Creates the component manager to be stored as a member in this Fragment. This method can be
   * overridden to change the behavior of this Hilt Fragment.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void injectIfNeeded() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Records whether the getContext fix is disabled. When it is, getContext returns the wrapper
      // even when no context is attached.
      needsGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      // Raised before injecting, so a failure during injection leaves the flag set and is not
      // retried.
      injected = true;
      ((VipFragmentSubcomponent) generatedComponent()).inject((VipFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // On a re-attach the existing wrapper must resolve to the same activity. Otherwise
    // IllegalArgumentException is thrown with the retained-fragment message.
    Preconditions.checkArgument(wrappedContext == null
          || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
    inject();
  }
}
