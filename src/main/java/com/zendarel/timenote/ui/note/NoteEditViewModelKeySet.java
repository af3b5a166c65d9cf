/*
 * Exposes the string key of NoteEditViewModel as a factory. The value is read from the key
 * module's provideKey and checked to be non-null.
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
public final class NoteEditViewModelKeySet implements Factory<String> {
  public static final class InstanceHolder {
    /**
     * One shared stateless instance, created when InstanceHolder is first loaded.
     */
    public static final NoteEditViewModelKeySet INSTANCE = new NoteEditViewModelKeySet();
  }

  public static NoteEditViewModelKeySet getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static String getKey() {
    // Throws if provideKey returns null, so a null key is never handed on.
    return Preconditions.checkNotNullFromProvides(NoteEditViewModelModule.NoteEditViewModelKeyModule.provideKey());
  }

  @Override
  public String get() {
    return getKey();
  }
}
