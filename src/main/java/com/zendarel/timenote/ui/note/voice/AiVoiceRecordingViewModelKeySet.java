/*
 * Supplies the one key string for AiVoiceRecordingViewModel from the key module. create returns
 * the shared instance held in InstanceHolder, and get delegates to keys.
 */
package com.zendarel.timenote.ui.note.voice;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@dagger.internal.ScopeMetadata
public final class AiVoiceRecordingViewModelKeySet implements dagger.internal.Factory<String> {
  public static AiVoiceRecordingViewModelKeySet create() {
    return InstanceHolder.getInstance();
  }

  public static String keys() {
    // checkNotNullFromProvides throws if the provider method returns null, so a null class name
    // fails here instead of entering the key set.
    return dagger.internal.Preconditions.checkNotNullFromProvides(AiVoiceRecordingViewModelModule.AiVoiceRecordingViewModelKeyModule.provideViewModelClassName());
  }

  @Override
  public String get() {
    return keys();
  }

  public static final class InstanceHolder {
    public static final AiVoiceRecordingViewModelKeySet INSTANCE = new AiVoiceRecordingViewModelKeySet();

    public static AiVoiceRecordingViewModelKeySet getInstance() {
      return INSTANCE;
    }
  }
}
