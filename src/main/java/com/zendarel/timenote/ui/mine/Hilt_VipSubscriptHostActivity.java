/*
 * Gives a VipSubscriptHostActivity its dependencies as soon as its context becomes available. Each
 * constructor registers one listener that calls inject. inject casts the component of a lazily
 * built ActivityComponentManager to VipSubscriptHostActivityEntryPoint and injects the activity,
 * and the injected flag restricts this to the first call.
 */
package com.zendarel.timenote.ui.mine;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_VipSubscriptHostActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

  public Hilt_VipSubscriptHostActivity() {
    super();
    // Registered in the constructor so the listener is already in place when creation delivers the
    // context. Only one constructor runs per instance, so exactly one listener is added.
    registerContextListener();
  }

  public Hilt_VipSubscriptHostActivity(@LayoutRes int contentId) {
    super(contentId);
    registerContextListener();
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models bound through Hilt are built from this activity's
    // component, while the default factory handles the others.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The unlocked read skips synchronisation once the manager exists, and the read inside the
    // lock stops two threads from each creating one.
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
   * Creates the component manager. This method can be overridden to change the behavior of this
   * Hilt Activity.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects the Activity the first time it is called.
   */
  public void inject() {
    if (!injected) {
      // The flag flips before the component call, so any later call to inject returns immediately.
      injected = true;
      ((VipSubscriptHostActivityEntryPoint) generatedComponent()).injectVipSubscriptHostActivity((VipSubscriptHostActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Declared volatile so the unlocked check in componentManager is safe to read across threads.
   */
  public volatile ActivityComponentManager cachedComponentManager;

  public final Object componentManagerLock = new Object();

  /**
   * A plain field changed only by inject; it stays true for the life of the activity.
   */
  public boolean injected = false;
}
