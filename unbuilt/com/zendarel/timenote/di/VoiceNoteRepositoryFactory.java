package com.zendarel.timenote.di;

import com.zendarel.database.AppDataBase;
import com.zendarel.timenote.repository.VoiceNoteRepository;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.o_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import javax.inject.Provider;

@q_2
@e_2
@r_2("javax.inject.Singleton")
public final class VoiceNoteRepositoryFactory implements h_2<VoiceNoteRepository> {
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

  public static VoiceNoteRepository provideVoiceNoteRepository(RepositoryModule instance,
      AppDataBase appDataBase) {
    return o_2.f(instance.provideVoiceNoteRepository(appDataBase));
  }
}
