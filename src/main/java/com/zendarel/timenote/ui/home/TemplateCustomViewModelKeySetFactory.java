/*
 * Supplies the TemplateCustomViewModel key string to the dependency graph. get and provideKeySet
 * both call the key module's method and pass the value through checkNotNullFromProvides, which
 * throws when that method returns null.
 */
package com.zendarel.timenote.ui.home;

import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TemplateCustomViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static TemplateCustomViewModelKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provideKeySet() {
    return Preconditions.checkNotNullFromProvides(TemplateCustomViewModelHiltModules.TemplateCustomViewModelKeyModule.provideTemplateCustomViewModelKey());
  }

  // Because the factory holds no state, one instance is created lazily when this holder first
  // loads and is shared by all callers of create.
  public static final class InstanceHolder {
    public static final TemplateCustomViewModelKeySetFactory INSTANCE = new TemplateCustomViewModelKeySetFactory();

    public static TemplateCustomViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
