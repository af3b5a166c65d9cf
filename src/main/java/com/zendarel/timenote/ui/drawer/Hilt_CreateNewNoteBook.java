/*
 * Base class for CreateNewNoteBook that performs Hilt member injection when the fragment attaches.
 * onAttach lets the superclass attach first, then wraps the attached context in initContext, then
 * calls inject. inject casts the lazily built fragment component to CreateNewNoteBookInjector.
 * getContext and onGetLayoutInflater hand out the wrapped context, and
 * getDefaultViewModelProviderFactory routes ViewModel creation through Hilt's factory. Both
 * onAttach overloads may run in one attach, so the injected and contextWrapper fields keep each
 * step to a single run.
 */
package com.zendarel.timenote.ui.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zendarel.timenote.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_CreateNewNoteBook extends BaseFragment implements GeneratedComponentManagerHolder {
  // Lazily created holder of this fragment's component.
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Whether the fix that makes getContext() return null before attachment is disabled.
   */
  public boolean disableGetContextFix;

  /**
   * Whether this fragment has already been injected.
   */
  public boolean injected = false;

  @Nullable public ContextWrapper contextWrapper;
  @Override
  public Context getContext() {
    // While detached this returns null, unless the flag read in initContext says the fix is
    // disabled; in that case it falls through to the cached wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories
            .getFragmentFactory(
                    this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // The superclass attach must come first so super.getContext() is set before initContext wraps
    // it, and inject follows because it needs the component.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return superLayoutInflater
        .cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The field is checked both outside and inside the lock, so only one manager is created even
    // when threads race.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void initContext() {
    if (contextWrapper == null) {
      // The body runs only once, so later attaches keep the first wrapper and flag.
      contextWrapper = FragmentComponentManager.createContextWrapper(
          super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    // The flag is set before the call, so the second onAttach overload does not inject twice.
    if (!injected) {
      injected = true;
      ((CreateNewNoteBookInjector) generatedComponent()).inject(UnsafeCasts.<CreateNewNoteBook>unsafeCast(this));
    }
  }

  /**
   * Fails when the fragment is attached again to a different activity, since it must not be
   * retained.
   */
  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // This passes on first attach, when no wrapper exists yet; afterwards the wrapper's activity
    // must be the same instance, otherwise checkState throws with this message.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initContext();
    inject();
  }

}
