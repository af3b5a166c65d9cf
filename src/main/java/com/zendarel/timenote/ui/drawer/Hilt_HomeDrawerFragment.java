/*
 * Base class for HomeDrawerFragment that hooks it into Hilt: on attach it wraps the attached
 * context, then fills the fragment's members once through HomeDrawerFragmentInjector, obtained by
 * casting the fragment component. The component manager is built lazily under componentLock and
 * shared by generatedComponent and inject. getContext and onGetLayoutInflater expose the wrapped
 * context instead of the raw one. getDefaultViewModelProviderFactory hands ViewModel creation to
 * Hilt's fragment factory.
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

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;


import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_HomeDrawerFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  // Lazily created holder of this fragment's component.
  public volatile FragmentComponentManager componentManager;

  /**
   * Guards the double-checked creation in componentManager; because the field is volatile, later
   * reads can skip locking.
   */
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
    // Returns null while detached unless initContext recorded that the fix is disabled; otherwise
    // the cached wrapper is returned.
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
    super.onAttach(context);
    // Order matters here. super.onAttach makes super.getContext() usable for initContext, and
    // inject needs the component from generatedComponent().
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned onto a wrapper built from the superclass inflater and this fragment,
    // so inflation uses that wrapper instead of the raw context.
    return superLayoutInflater
        .cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
        return componentManager().generatedComponent();
  }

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

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void initContext() {
    // The body runs only while no wrapper exists, so repeated calls from getContext and both
    // onAttach overloads reuse the first wrapper and flag.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(
          super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    // Marking the fragment as injected before injecting makes the second onAttach overload a no-op
    // here.
    if (!injected) {
      injected = true;
      ((HomeDrawerFragmentInjector) generatedComponent()).inject((HomeDrawerFragment) UnsafeCasts.unsafeCast(this));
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
    // A null wrapper means first attach; otherwise the wrapper must belong to this exact activity,
    // or checkState throws.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initContext();
    inject();
  }

}
