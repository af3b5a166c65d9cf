/*
 * Supplies the string that registers BaseViewModel, under the HiltViewModelMap.KeySet qualifier.
 * get() delegates to provideKeySet(), which calls the module's provider and rejects a null result.
 * create() returns one shared instance.
 */
package com.zendarel.timenote.base;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class BaseViewModelKeyFactory implements Factory<String> {
  /**
   * Each call goes back through provideKeySet(), and nothing is cached here. The provider returns
   * a fixed literal, so every call yields the same string.
   */
  @Override
  public String get() {
    return provideKeySet();
  }

  public static BaseViewModelKeyFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Takes ViewModelKeyModule.provideKey() and passes it through Preconditions.checkNotNullFromProvides, so the key text is kept
   * only in that module.
   */
  public static String provideKeySet() {
    return Preconditions.checkNotNullFromProvides(BaseViewModelHiltModules.ViewModelKeyModule.provideKey());
  }

  public static final class InstanceHolder {
    public static final BaseViewModelKeyFactory INSTANCE = new BaseViewModelKeyFactory();

    public static BaseViewModelKeyFactory getInstance() {
      return INSTANCE;
    }
  }
}
