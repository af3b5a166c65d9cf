/*
 * Supplies the UserViewModel key string under the HiltViewModelMap.KeySet qualifier by reading it
 * from ViewModelKeyModule.provideKey. The factory holds no state, so create always returns the
 * single shared instance from InstanceHolder.
 */
package com.zendarel.timenote.ui.mine;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata(
    value = "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@ScopeMetadata
public final class HiltViewModelKeySetFactory implements Factory<String> {
  public static HiltViewModelKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  @Override
  public String get() {
    return provideKeySet();
  }

  public static String provideKeySet() {
    // checkNotNullFromProvides throws if provideKey ever returns null, so a null key never enters
    // the set.
    return Preconditions.checkNotNullFromProvides(UserViewModelHiltModule.ViewModelKeyModule.provideKey());
  }

  public static final class InstanceHolder {
    public static final HiltViewModelKeySetFactory INSTANCE = new HiltViewModelKeySetFactory();

    public static HiltViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
