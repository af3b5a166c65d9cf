/*
 * Adds injection support to a BaseFragment so a UserInformationFragment receives its dependencies
 * when it attaches. Either onAttach overload first wraps the host context around this fragment,
 * then takes the component from a lazily built FragmentComponentManager, casts it to
 * UserInformationFragmentSubcomponent and injects. The injected flag limits injection to one run
 * per instance. The wrapper is built only once, and a later attach to a different activity fails
 * the check.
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

public abstract class Hilt_UserInformationFragment extends BaseFragment implements GeneratedComponentManagerHolder {

  public Hilt_UserInformationFragment() {
    super();
  }

  /**
   * Created by the first injectIfNeeded call that finds it null and never cleared here. getContext
   * returns this wrapper instead of the raw context.
   */
  public ContextWrapper contextWrapper;

  public boolean needsGetContextFix;

  /**
   * Declared volatile so that the unlocked null check in componentManager sees a manager fully
   * built by another thread.
   */
  public volatile FragmentComponentManager cachedComponentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards inject. Once it is true, later onAttach calls skip injection.
   */
  public boolean injected = false;

  // Without an attached context this returns null, unless needsGetContextFix is set.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !needsGetContextFix) {
      return null;
    }
    // Builds the wrapper lazily when getContext is reached before either onAttach has done so.
    injectIfNeeded();
    return contextWrapper;
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(@NonNull Context context) {
    // The superclass call runs first so that super.getContext() is non-null when injectIfNeeded
    // wraps it.
    super.onAttach(context);
    injectIfNeeded();
    inject();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a context that wraps this fragment, so they can
    // reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the first read skips the lock once a manager exists, and the second
    // read, inside the lock, stops two threads from each creating one.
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
      // Holds true when the getContext fix is disabled. In that case getContext keeps returning
      // the wrapper even after super.getContext() becomes null.
      needsGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the component call, so an exception thrown inside injection is not
      // retried by a later attach.
      injected = true;
      ((UserInformationFragmentSubcomponent) generatedComponent()).inject((UserInformationFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Passes on the first attach, when no wrapper exists yet. After that, the wrapper's activity
    // must be this same activity, or checkArgument throws IllegalArgumentException.
    Preconditions.checkArgument(wrappedContext == null
          || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
    inject();
  }
}
