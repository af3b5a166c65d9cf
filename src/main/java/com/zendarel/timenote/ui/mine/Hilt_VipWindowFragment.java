/*
 * Wires a VipWindowFragment into the fragment component so its fields are filled when it attaches.
 * Both attach callbacks wrap the host context once, then cast the component from a lazily built
 * FragmentComponentManager to VipWindowFragmentSubcomponent and inject through it. Because the
 * wrapper and the injected flag are kept, injection happens once per instance, and attaching to a
 * second activity is rejected.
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

public abstract class Hilt_VipWindowFragment extends BaseFragment implements GeneratedComponentManagerHolder {

  public Hilt_VipWindowFragment() {
    super();
  }

  /**
   * Holds the fragment-aware wrapper around the first host context. Later attaches reuse it rather
   * than rebuilding it.
   */
  public ContextWrapper contextWrapper;

  public boolean needsGetContextFix;

  /**
   * Declared volatile so the manager published inside the lock is visible to threads that skip the
   * lock.
   */
  public volatile FragmentComponentManager cachedComponentManager;

  public final Object componentManagerLock = new Object();

  // Without an attached context this returns null, unless needsGetContextFix is set.
  @Override
  public Context getContext() {
    // Returns null only when no context is attached and the fix is active. In every other case it
    // returns the wrapper, built now if needed.
    if (super.getContext() == null && !needsGetContextFix) {
      return null;
    }
    injectIfNeeded();
    return contextWrapper;
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(@NonNull Context context) {
    // The superclass call runs first so the context to wrap is already attached.
    super.onAttach(context);
    injectIfNeeded();
    inject();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a context bound to this fragment, so views it creates can look
    // up this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Creates the manager only on the first call, using the lock and a second check so concurrent
    // callers share one manager.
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
      // Records whether the getContext fix is disabled, which lets getContext keep returning the
      // wrapper once the context is gone.
      needsGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      // Set before injecting, so an exception here is not retried on a later attach.
      injected = true;
      ((VipWindowFragmentSubcomponent) generatedComponent()).inject((VipWindowFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Skipped on the first attach, when there is no wrapper yet. Afterwards the wrapper must
    // resolve to this activity, or IllegalArgumentException is thrown.
    Preconditions.checkArgument(wrappedContext == null
          || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
    inject();
  }

  /**
   * Starts false and is set by the first inject. From then on every attach skips the component
   * call.
   */
  public boolean injected = false;
}
