/*
 * Supplies the app's AppDataBase for injection. get() takes the current Application from its
 * provider and hands it to RoomModule.INSTANCE.createDatabase. The factory holds no instance, so
 * each get() call runs createDatabase again.
 */
package com.zendarel.database;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class AppDataBaseFactory implements Factory<AppDataBase> {
  public final Provider<Application> applicationProvider;

  public AppDataBaseFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDataBase get() {
    return provideAppDataBase(applicationProvider.get());
  }

  public static AppDataBaseFactory create(Provider<Application> applicationProvider) {
    return new AppDataBaseFactory(applicationProvider);
  }

  public static AppDataBase provideAppDataBase(Application application) {
    // checkNotNullFromProvides turns a null result from createDatabase into a
    // NullPointerException, so a caller never receives a null database.
    return Preconditions.checkNotNullFromProvides(RoomModule.INSTANCE.createDatabase(application));
  }
}
