/*
 * Connects AiAudioImportFragment to Hilt. On attach it builds a context wrapper tied to this
 * fragment and injects members once through AiAudioImportFragmentComponent, which a lazily created
 * FragmentComponentManager supplies. getContext and onGetLayoutInflater hand out that wrapper, and
 * ViewModels come from a Hilt-aware factory. The wrapper, the flag and the manager are each set
 * once and never reset in this class.
 */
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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_AiAudioImportFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Read without the lock in componentManager(); volatile makes a manager created under
   * componentLock visible to other threads.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before the component call, so a second attach callback, or a retry after a failed
   * injection, does not inject again.
   */
  public boolean injected = false;

  public ContextWrapper contextWrapper;

  public boolean isHiltContext;

  @Override
  public Context getContext() {
    // Null once detached unless isHiltContext is set; isHiltContext is only set inside
    // ensureContextWrapper, so in that case the wrapper already exists and the next call changes
    // nothing.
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
    // Must follow super.onAttach, because the wrapper is built from super.getContext(), which is
    // only available after attach.
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a wrapper for this fragment, so views inflated through it see
    // this fragment and not only the activity.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked test skips locking once a manager exists; the locked retest keeps two racing
    // callers from each creating one.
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

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((AiAudioImportFragmentComponent) this.generatedComponent()).inject((AiAudioImportFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before ensureContextWrapper so the check compares against the activity of an
    // earlier attach; null means this is the first attach.
    ContextWrapper wrapper = contextWrapper;
    // Holds on first attach, or when FragmentComponentManager.findActivity(wrapper) is this same activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
