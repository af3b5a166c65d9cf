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

import fh.d_2;
import fh.f_2;
import fh.i_2;

import rg.a_2;

import wg.g_2;

public abstract class Hilt_HomeDrawerFragment extends BaseFragment implements d_2 {
  // Lazily created holder of this fragment's component.
  public volatile g_2 componentManager;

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
    // Until initContext sets the flag this returns null, so callers before attach get no context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the default factory along so it stays available beside Hilt's.
    return DefaultViewModelFactories
            .getFragmentFactory(
                    this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Order matters here. super.onAttach makes super.getContext() usable for initContext, and
    // inject needs the component from s().
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloned so super's inflater is not modified.
    return superLayoutInflater
        .cloneInContext(g_2.c(superLayoutInflater, this));
  }

  @Override
  public final Object s() {
    return z().s();
  }

  @Override
  public final g_2 z() {
    // Double-checked under componentLock, and volatile publishes the finished object. Only one
    // manager per fragment.
    if (componentManager == null) {
      synchronized (componentLock) {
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

  public final void initContext() {
    // Only the first call with a null wrapper sets the wrapper and the flag.
    if (contextWrapper == null) {
      contextWrapper = g_2.b(
          super.getContext(), this);
      disableGetContextFix = a_2.a(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      // Set first so a reentrant call skips a repeat injection.
      injected = true;
      ((HomeDrawerFragmentInjector) s()).inject((HomeDrawerFragment) i_2.a(this));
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
    // Taken before initContext so the comparison uses the previous attachment.
    ContextWrapper contextWrapper = this.contextWrapper;
    f_2.d(
        contextWrapper == null || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initContext();
    inject();
  }

}
