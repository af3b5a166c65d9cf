package com.zendarel.timenote.base;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.o_2;
import dagger.internal.r_2;

@e_2
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@r_2
public final class BaseViewModelKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static BaseViewModelKeyFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Takes ViewModelKeyModule.provideKey() and passes it through o_2.f, so the key text is kept
   * only in that module.
   */
  public static String provideKeySet() {
    return o_2.f(BaseViewModelHiltModules.ViewModelKeyModule.provideKey());
  }

  public static final class InstanceHolder {
    public static final BaseViewModelKeyFactory INSTANCE = new BaseViewModelKeyFactory();

    public static BaseViewModelKeyFactory getInstance() {
      return INSTANCE;
    }
  }
}
