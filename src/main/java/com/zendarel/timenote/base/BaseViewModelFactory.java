/*
 * Supplies BaseViewModel objects to Dagger. get() and newBaseViewModel() both build a new instance
 * with the no-argument constructor, while create() returns one shared factory held in
 * InstanceHolder.
 */
package com.zendarel.timenote.base;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BaseViewModelFactory implements Factory<BaseViewModel> {
  @Override
  public BaseViewModel get() {
    return newBaseViewModel();
  }

  /**
   * The factory holds no state, so every caller gets the same instance instead of a new one.
   */
  public static BaseViewModelFactory create() {
    return InstanceHolder.getInstance();
  }

  public static BaseViewModel newBaseViewModel() {
    return new BaseViewModel();
  }

  public static final class InstanceHolder {
    public static final BaseViewModelFactory INSTANCE = new BaseViewModelFactory();

    public static BaseViewModelFactory getInstance() {
      return INSTANCE;
    }
  }
}
