/*
 * Fills a DevelopTestFragment's db and api fields from two providers that are held from
 * construction onward. injectMembers asks each provider for one value per call and passes it to a
 * static setter. Callers can also use either setter on its own to set a single field.
 */
package com.zendarel.timenote.ui.mine;

import com.zendarel.database.AppDataBase;
import com.zendarel.timenote.netservice.ApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class DevelopTestFragmentMembersInjector implements MembersInjector<DevelopTestFragment> {
  /**
   * Source of the AppDataBase that is written to the fragment's db field.
   */
  public final Provider<AppDataBase> appDataBaseProvider;

  public final Provider<ApiService> apiServiceProvider;

  public DevelopTestFragmentMembersInjector(Provider<AppDataBase> appDataBaseProvider,
      Provider<ApiService> apiServiceProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<DevelopTestFragment> create(
      Provider<AppDataBase> appDataBaseProvider, Provider<ApiService> apiServiceProvider) {
    return new DevelopTestFragmentMembersInjector(appDataBaseProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(DevelopTestFragment instance) {
    // The db field is set first, then api. Each call asks both providers again and overwrites both
    // fields, so injecting twice replaces the earlier values with whatever the providers return
    // now.
    injectDb(instance, appDataBaseProvider.get());
    injectApi(instance, apiServiceProvider.get());
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.mine.DevelopTestFragment.db")
  public static void injectDb(DevelopTestFragment instance, AppDataBase db) {
    instance.db = db;
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.mine.DevelopTestFragment.api")
  public static void injectApi(DevelopTestFragment instance, ApiService api) {
    instance.api = api;
  }
}
