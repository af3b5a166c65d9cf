/*
 * Supplies the VoiceNoteDao. get() asks its provider for an AppDataBase and passes it to
 * RoomModule.INSTANCE.provideDao. Nothing is cached here, so each get() also calls get() on the
 * database provider.
 */
package com.zendarel.database;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.database.dao.VoiceNoteDao;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class DaoFactory implements Factory<VoiceNoteDao> {
  public final Provider<AppDataBase> appDataBaseProvider;

  public DaoFactory(Provider<AppDataBase> appDataBaseProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public VoiceNoteDao get() {
    return provideDao(appDataBaseProvider.get());
  }

  public static DaoFactory create(Provider<AppDataBase> appDataBaseProvider) {
    return new DaoFactory(appDataBaseProvider);
  }

  public static VoiceNoteDao provideDao(AppDataBase appDataBase) {
    // A null DAO from provideDao becomes a NullPointerException here instead of reaching the class
    // that receives it.
    return Preconditions.checkNotNullFromProvides(RoomModule.INSTANCE.provideDao(appDataBase));
  }
}
