/*
 * Connects a VipSubscriptFragment to the fragment-scoped component so it is injected on attach.
 * Each onAttach overload creates the context wrapper if it is missing, then injectIfNeeded and
 * inject run in that order. inject casts the component from the cached FragmentComponentManager to
 * VipSubscriptFragmentEntryPoint and hands it this fragment. Only the first injection runs, and
 * once the wrapper exists a re-attach must come from the same activity.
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

public abstract class Hilt_VipSubscriptFragment extends BaseFragment implements GeneratedComponentManagerHolder {

  public Hilt_VipSubscriptFragment() {
    super();
  }

  /**
   * Wraps the first attached context together with this fragment. It is never reset here, so it
   * keeps pointing at the first host.
   */
  public ContextWrapper contextWrapper;

  public boolean needsGetContextFix;

  /**
   * Declared volatile so threads reading outside the lock see a fully initialised manager.
   */
  public volatile FragmentComponentManager cachedComponentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Makes inject idempotent: the first call sets it, and every later call returns without touching
   * the component.
   */
  public boolean injected = false;

  // Without an attached context this returns null, unless needsGetContextFix is set.
  @Override
  public Context getContext() {
    // Returns null when there is no attached context and the fix is on; the wrapper is handed out
    // only when one of those conditions fails.
    if (super.getContext() == null && !needsGetContextFix) {
      return null;
    }
    injectIfNeeded();
    return contextWrapper;
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so this fragment's view models can come from Hilt bindings, with
    // the default factory handling the rest.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(@NonNull Context context) {
    // Runs after the superclass has stored the context, so the wrapper is built from a non-null
    // context.
    super.onAttach(context);
    injectIfNeeded();
    inject();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked creation: the lock is taken only while no manager has been stored yet.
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
      // Computed once, alongside the wrapper, from the same host context.
      needsGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      // Set first, so even a failing injection is not attempted again.
      injected = true;
      ((VipSubscriptFragmentEntryPoint) generatedComponent()).inject((VipSubscriptFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // A null wrapper means this is the first attach. Otherwise the activity the wrapper resolves
    // to must be the one passed in, or an IllegalArgumentException is raised.
    Preconditions.checkArgument(wrappedContext == null
          || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
    inject();
  }
}
