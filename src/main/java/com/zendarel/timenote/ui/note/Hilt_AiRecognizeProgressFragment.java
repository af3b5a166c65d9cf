/*
 * Connects AiRecognizeProgressFragment to Hilt. During attachment it wraps the host context once
 * and injects members once, taking the component from a FragmentComponentManager that is created
 * on first request under a lock. inject() casts this to AiRecognizeProgressFragment, so that class
 * is the one meant to extend it. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory then return objects built around this fragment's wrapper and
 * component.
 */
package com.zendarel.timenote.ui.note;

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

public abstract class Hilt_AiRecognizeProgressFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Kept for the fragment's whole life once built, including after detach.
   */
  public ContextWrapper contextWrapper;
  /**
   * Copied from the get-context fix flag when the wrapper is built. It decides whether getContext
   * returns null after detach.
   */
  public boolean contextInitialized;

  /**
   * volatile so that threads skipping the lock in componentManager() still see a completely
   * constructed manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  // Set once the fragment's members have been injected.
  public boolean injected = false;

  /**
   * Returns null only while there is no host context and contextInitialized is false. Otherwise it
   * ensures the wrapper exists and returns it.
   */
  @Override
  @Nullable
  public Context getContext() {
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  /**
   * Hilt's fragment factory is layered over the superclass factory, which it keeps as its
   * fallback.
   */
  @CallSuper
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The lock is taken only while the field is still null, and the field is checked again inside it
   * so that two racing callers share one manager.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  /**
   * The null check makes this idempotent, so the wrapper keeps the context from the first attach.
   */
  public final void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Runs its body once per instance, because the flag is set before the injector is called.
   * generatedComponent() must return an AiRecognizeProgressFragmentInjector or the cast fails.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      AiRecognizeProgressFragmentInjector injector = ((AiRecognizeProgressFragmentInjector)generatedComponent());
      injector.inject(UnsafeCasts.<AiRecognizeProgressFragment>unsafeCast(this));
    }
  }

  /**
   * Because AndroidX forwards to onAttach(Activity) inside super.onAttach(context) when hosted by
   * an activity, the calls below are normally no-ops.
   */
  @CallSuper
  @Override
  @MainThread
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @CallSuper
  @Override
  @MainThread
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Fails on reattachment to a different activity, because the existing wrapper and injected
    // members would still refer to the old one.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    inject();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Gives inflated views a context wrapped for this fragment instead of the inflater's own
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The first call here creates the component manager if no earlier call has.
    return componentManager().generatedComponent();
  }
}
