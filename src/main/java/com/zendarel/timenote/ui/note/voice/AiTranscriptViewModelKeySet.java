/*
 * Supplies the one key string for AiTranscriptViewModel from the key module. create returns a
 * single shared instance held in InstanceHolder, and get delegates to keys.
 */
package com.zendarel.timenote.ui.note.voice;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@dagger.internal.ScopeMetadata
public final class AiTranscriptViewModelKeySet implements dagger.internal.Factory<String> {
  public static AiTranscriptViewModelKeySet create() {
    return InstanceHolder.getInstance();
  }

  public static String keys() {
    // checkNotNullFromProvides throws if the provider method returns null, so a null key fails
    // here instead of entering the key set.
    return dagger.internal.Preconditions.checkNotNullFromProvides(AiTranscriptViewModelModule.AiTranscriptViewModelKeyModule.provideViewModelClassName());
  }

  @Override
  public String get() {
    return keys();
  }

  public static final class InstanceHolder {
    public static final AiTranscriptViewModelKeySet INSTANCE = new AiTranscriptViewModelKeySet();

    public static AiTranscriptViewModelKeySet getInstance() {
      return INSTANCE;
    }
  }
}
