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
import fh.d_2;
import fh.f_2;
import fh.i_2;
import rg.a_2;
import wg.g_2;

/**
 * Base class for AiRecognizeProgressFragment. Injects members on attach and hands out a wrapped
 * context.
 */
public abstract class Hilt_AiRecognizeProgressFragment extends BaseFragment implements d_2 {
  public ContextWrapper contextWrapper;
  public boolean contextInitialized;

  public volatile g_2 componentManager;

  public final Object componentManagerLock = new Object();

  // Set once the fragment's members have been injected.
  public boolean injected = false;

  @Override
  @Nullable
  public Context getContext() {
    // Returns null before attach unless a wrapper was already made. Otherwise it returns the
    // wrapper instead of the raw context.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final g_2 z() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  public final void initializeComponentContext() {
    // Only the first call wraps the context. Once contextWrapper is set, later calls do nothing.
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      contextInitialized = a_2.a(super.getContext());
    }
  }

  public void inject() {
    // The flag makes the repeat calls from both onAttach overloads inject only once.
    if (!injected) {
      injected = true;
      AiRecognizeProgressFragmentInjector injector = ((AiRecognizeProgressFragmentInjector)s());
      injector.injectAiRecognizeProgressFragment((AiRecognizeProgressFragment) i_2.a(this));
    }
  }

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
    // The condition holds on the first attach, when no wrapper exists yet. Otherwise the wrapped
    // context must match the activity being attached.
    f_2.d(wrappedActivity == null || g_2.d(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    inject();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned, so the parent's inflater is left unchanged.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  @Override
  public final Object s() {
    return z().s();
  }
}
