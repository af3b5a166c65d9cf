/*
 * Injects AiVoiceRecordingService's members through Hilt when the service is created. The
 * component comes from a ServiceComponentManager that is made lazily under componentLock and kept
 * in a volatile field, so only one is ever built.
 */
package com.zendarel.timenote.ui.note.voice;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_AiVoiceRecordingService extends Service implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((AiVoiceRecordingServiceComponent) this.generatedComponent()).inject((AiVoiceRecordingService) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so fields are set before any onCreate logic above this
    // class runs; the injected flag turns repeat calls into no-ops.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
