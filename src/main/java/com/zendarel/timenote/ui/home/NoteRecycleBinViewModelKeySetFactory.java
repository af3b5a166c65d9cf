/*
 * Supplies the NoteRecycleBinViewModel key string to the dependency graph. get and provideKeySet
 * both call the key module's method and pass the value through checkNotNullFromProvides, which
 * throws when the provider method yields null.
 */
package com.zendarel.timenote.ui.home;

import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NoteRecycleBinViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static NoteRecycleBinViewModelKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provideKeySet() {
    return Preconditions.checkNotNullFromProvides(NoteRecycleBinViewModelHiltModules.NoteRecycleBinViewModelKeyModule.provideNoteRecycleBinViewModelKey());
  }

  // The factory holds no state, so a single instance is created lazily when this holder is first
  // loaded and is shared by every create call.
  public static final class InstanceHolder {
    public static final NoteRecycleBinViewModelKeySetFactory INSTANCE = new NoteRecycleBinViewModelKeySetFactory();

    public static NoteRecycleBinViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
