/*
 * Connects a LoginFragment to Hilt. On the first onAttach it wraps the host context, builds a
 * FragmentComponentManager on demand and injects the fragment through the generated component.
 * Both onAttach overloads call initComponentContext and then injectIfNecessary, and the
 * componentContext and injected fields make any later calls do nothing. getContext and
 * onGetLayoutInflater return wrapped contexts instead of the raw host, and the Activity overload
 * rejects a reattach to a different activity.
 */
package com.zendarel.timenote.ui.mine;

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

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_LoginFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Created once by initComponentContext and never cleared here, so a non-null value also marks
   * setup as done.
   */
  public ContextWrapper componentContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Set from FragmentGetContextFix when the wrapper is built. When true, getContext keeps
   * returning the wrapper after the host context is gone.
   */
  public boolean hasHiltContext;

  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null, so the result is null unless
    // hasHiltContext is true. In that case the existing wrapper is returned unchanged, because
    // initComponentContext skips a wrapper that is already set.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloned so that views inflated here use the context from FragmentComponentManager.c instead of the host inflater's
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the component generated for this fragment.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns the component manager, creating it once under a lock.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked: once the manager is set, the unlocked read skips the lock, and the second
    // check under the lock keeps two racing threads from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

  /**
   * Creates the component manager. Subclasses may override this.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void injectIfNecessary() {
    // The flag flips before the call, so a second attach or a re-entrant call skips injection. The
    // casts require this object to be a LoginFragment and the component to implement
    // LoginFragmentSubcomponent.
    if (!injected) {
      injected = true;
      ((LoginFragmentSubcomponent) generatedComponent()).inject((LoginFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initComponentContext, so it is null only on this instance's first attach, and
    // the check below then passes.
    ContextWrapper wrappedContext = componentContext;
    // Holds only when nothing is wrapped yet or FragmentComponentManager.d of the wrapper is this same activity. A
    // fragment reattached to another activity gets the message below.
    Preconditions.checkState(wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be "
                    + "retained.");
    initComponentContext();
    injectIfNecessary();
  }
}
