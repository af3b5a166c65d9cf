package com.zendarel.timenote.di;

import com.zendarel.database.AppDataBase;
import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.repository.OcrNoteRepository;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.o_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import javax.inject.Provider;

@q_2
@e_2
@r_2("javax.inject.Singleton")
public final class OcrNoteRepositoryFactory implements h_2<OcrNoteRepository> {
  public final Provider<ApiService> apiServiceProvider;

  public final Provider<AppDataBase> appDataBaseProvider;

  public final RepositoryModule module;

  public OcrNoteRepositoryFactory(RepositoryModule module,
      Provider<AppDataBase> appDataBaseProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appDataBaseProvider = appDataBaseProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OcrNoteRepository get() {
    return provideOcrNoteRepository(module, appDataBaseProvider.get(), apiServiceProvider.get());
  }

  public static OcrNoteRepositoryFactory create(RepositoryModule module,
      Provider<AppDataBase> appDataBaseProvider, Provider<ApiService> apiServiceProvider) {
    return new OcrNoteRepositoryFactory(module, appDataBaseProvider, apiServiceProvider);
  }

  public static OcrNoteRepository provideOcrNoteRepository(RepositoryModule instance,
      AppDataBase appDataBase, ApiService apiService) {
    return o_2.f(instance.provideOcrNoteRepository(appDataBase, apiService));
  }
}
