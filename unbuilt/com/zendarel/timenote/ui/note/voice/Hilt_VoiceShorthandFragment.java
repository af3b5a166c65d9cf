package com.zendarel.timenote.ui.note.voice;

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
import fh.d_2;
import fh.f_2;
import fh.i_2;
import rg.a_2;
import wg.g_2;

/**
 * Hilt base for VoiceShorthandFragment: wraps the host context and injects members once, on
 * attach.
 */
public abstract class Hilt_VoiceShorthandFragment extends BaseFragment implements d_2 {
  /**
   * volatile so that other threads see the instance created lazily in z() fully built.
   */
  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public ContextWrapper contextWrapper;

  public boolean isHiltContext;

  @Override
  public Context getContext() {
    // Null before attach. After detach, a Hilt context keeps returning the cached wrapper.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is made before injecting. Both steps are guarded, so a call from the other
    // onAttach overload repeats neither.
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  @Override
  public final Object s() {
    return z().s();
  }

  @Override
  public final g_2 z() {
    // Double-checked: the second test under the lock stops two threads from each creating a
    // manager.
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

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      isHiltContext = a_2.a(super.getContext());
    }
  }

  public void inject() {
    // The flag is set before injecting, so repeated or re-entrant calls inject only once.
    if (!injected) {
      injected = true;
      ((VoiceShorthandFragmentComponent) this.s()).inject((VoiceShorthandFragment) i_2.a(this));
    }
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Holds on first attach, or when g_2.d(wrapper) is this same activity.
    f_2.d(wrapper == null || g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
