/*
 * Supplies the VipViewModel key string from VipViewModelKeyModule.provideKey and fails with a null
 * check if that method returns null; create always returns the one stateless instance kept in
 * InstanceHolder.
 */
package com.zendarel.timenote.ui.mine;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VipViewModelKeySetProvider implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static VipViewModelKeySetProvider create() {
    return InstanceHolder.instance();
  }

  public static String keySet() {
    return Preconditions.checkNotNullFromProvides(VipViewModelHiltModule.VipViewModelKeyModule.provideKey());
  }

  /**
   * The nested holder creates INSTANCE only when the class is first loaded, which happens on the
   * first call to instance().
   */
  public static final class InstanceHolder {
    public static final VipViewModelKeySetProvider INSTANCE = new VipViewModelKeySetProvider();

    public static VipViewModelKeySetProvider instance() {
      return INSTANCE;
    }
  }
}
