/*
 * Supplies a VoiceNoteRepository that needs only the database. get reads the database provider and
 * calls provideVoiceNoteRepository, which forwards to the module and rejects a null result. No
 * network dependency is involved, unlike the other repository factories beside it.
 */
package com.zendarel.timenote.di;

import com.zendarel.database.AppDataBase;
import com.zendarel.timenote.repository.VoiceNoteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
public final class VoiceNoteRepositoryFactory implements Factory<VoiceNoteRepository> {
  public final Provider<AppDataBase> appDataBaseProvider;

  public final RepositoryModule module;

  public VoiceNoteRepositoryFactory(RepositoryModule module,
      Provider<AppDataBase> appDataBaseProvider) {
    this.module = module;
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public VoiceNoteRepository get() {
    return provideVoiceNoteRepository(module, appDataBaseProvider.get());
  }

  public static VoiceNoteRepositoryFactory create(RepositoryModule module,
      Provider<AppDataBase> appDataBaseProvider) {
    return new VoiceNoteRepositoryFactory(module, appDataBaseProvider);
  }

  /**
   * Static entry point taking the module and a ready database. Any null returned by the module is
   * raised as a NullPointerException.
   */
  public static VoiceNoteRepository provideVoiceNoteRepository(RepositoryModule instance,
      AppDataBase appDataBase) {
    return Preconditions.checkNotNullFromProvides(instance.provideVoiceNoteRepository(appDataBase));
  }
}
