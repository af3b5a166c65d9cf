/*
 * Connects NoteEditHostActivity to Hilt. The constructor registers a listener, so members are
 * injected once the activity's context becomes available. The injection uses a component from a
 * lazily created ActivityComponentManager. inject() casts this to NoteEditHostActivity, so that
 * class is the one meant to extend it. The default ViewModel factory is wrapped so Hilt can supply
 * ViewModels.
 */
package com.zendarel.timenote.ui.note;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.zendarel.timenote.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_NoteEditHostActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  // Set once the activity's members have been injected.
  public boolean injected = false;

  public Hilt_NoteEditHostActivity() {
    super();
    // Registering here, during construction, makes injection depend on the context-available
    // callback rather than on any lifecycle method of the subclass.
    registerContextListener();
  }

  public final void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(@NonNull Context context) {
            inject();
          }
        });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking on a volatile field: only the first caller that finds it null under
    // the lock creates the manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The flag makes repeated context-available callbacks inject only once. The component must
   * implement NoteEditHostActivityInjector for the cast to succeed.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      NoteEditHostActivityInjector injector = ((NoteEditHostActivityInjector)generatedComponent());
      injector.inject((NoteEditHostActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory is layered over the superclass factory, which it keeps as its
    // fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }
}
