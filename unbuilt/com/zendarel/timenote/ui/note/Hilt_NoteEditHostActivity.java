package com.zendarel.timenote.ui.note;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.zendarel.timenote.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import fh.d_2;
import fh.i_2;
import wg.a_2;

/**
 * Base class for NoteEditHostActivity. Its members are injected once the activity's context
 * becomes available.
 */
public abstract class Hilt_NoteEditHostActivity extends BaseActivity implements d_2 {
  public volatile a_2 componentManager;

  public final Object componentManagerLock = new Object();

  // Set once the activity's members have been injected.
  public boolean injected = false;

  public Hilt_NoteEditHostActivity() {
    super();
    // Registered in the constructor so the listener is in place before onCreate dispatches
    // context-available callbacks.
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
  public final a_2 z() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public a_2 createComponentManager() {
    return new a_2(this);
  }

  public void inject() {
    // The flag keeps a repeated context callback from injecting twice.
    if (!injected) {
      injected = true;
      NoteEditHostActivityInjector injector = ((NoteEditHostActivityInjector)s());
      injector.injectNoteEditHostActivity((NoteEditHostActivity) i_2.a(this));
    }
  }

  @CallSuper
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object s() {
    return z().s();
  }
}
