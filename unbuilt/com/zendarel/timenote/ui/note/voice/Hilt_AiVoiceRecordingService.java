package com.zendarel.timenote.ui.note.voice;

import android.app.Service;

import androidx.annotation.CallSuper;

import fh.d_2;
import fh.i_2;
import wg.k_2;

/**
 * Hilt base for AiVoiceRecordingService; members are injected once, in onCreate.
 */
public abstract class Hilt_AiVoiceRecordingService extends Service implements d_2 {
  public volatile k_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final k_2 z() {
    // Double-checked lazy creation; the volatile field makes the built instance visible to other
    // threads.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public k_2 createComponentManager() {
    return new k_2(this);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((AiVoiceRecordingServiceComponent) this.s()).inject((AiVoiceRecordingService) i_2.a(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so injected members exist before the base onCreate
    // runs.
    inject();
    super.onCreate();
  }

  @Override
  public final Object s() {
    return z().s();
  }
}
