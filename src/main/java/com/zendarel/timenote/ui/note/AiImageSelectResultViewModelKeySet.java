/*
 * Exposes the string key of AiImageSelectResultViewModel as a factory. The value comes from the
 * key module's provideKey and passes through a non-null check.
 */
package com.zendarel.timenote.ui.note;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AiImageSelectResultViewModelKeySet implements Factory<String> {
  public static final class InstanceHolder {
    /**
     * The factory holds no state, so one shared instance is enough. It is created when
     * InstanceHolder is first loaded.
     */
    public static final AiImageSelectResultViewModelKeySet INSTANCE = new AiImageSelectResultViewModelKeySet();
  }

  public static AiImageSelectResultViewModelKeySet getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static String getKey() {
    // Throws if provideKey returns null, instead of passing a null key along.
    return Preconditions.checkNotNullFromProvides(AiImageSelectResultViewModelModule.AiImageSelectResultViewModelKeyModule.provideKey());
  }

  @Override
  public String get() {
    return getKey();
  }
}
