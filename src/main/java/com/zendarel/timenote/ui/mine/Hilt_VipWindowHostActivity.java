/*
 * Injects a VipWindowHostActivity once its context becomes available. Whichever constructor runs
 * registers a listener that calls inject. inject casts the component of a lazily created
 * ActivityComponentManager to VipWindowHostActivitySubcomponent and passes in this activity, and
 * the injected flag prevents a second injection.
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

public abstract class Hilt_VipWindowHostActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

  public Hilt_VipWindowHostActivity() {
    super();
    // Adding the listener in the constructor guarantees it exists before creation makes the
    // context available.
    registerContextListener();
  }

  public Hilt_VipWindowHostActivity(@LayoutRes int contentId) {
    super(contentId);
    registerContextListener();
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets view models bound through Hilt be built from this activity's component, and falls back
    // to the default factory for the others.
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
    // The lock is taken only while no manager has been stored, and the inner check keeps the
    // manager unique under concurrent first calls.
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
      // Set before calling the component, so repeated callbacks never inject twice.
      injected = true;
      ((VipWindowHostActivitySubcomponent) generatedComponent()).inject((VipWindowHostActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Declared volatile so the fast-path read in componentManager sees a completely built manager.
   */
  public volatile ActivityComponentManager cachedComponentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set by the first inject and never cleared.
   */
  public boolean injected = false;
}
