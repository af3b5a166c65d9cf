/*
 * Registers BaseViewModel with Hilt's view-model lookup in two halves that must use the same
 * string. The ViewModelComponent module binds the instance into a map under that key. The
 * ActivityRetainedComponent module adds the same key to the set of known view-model keys.
 */
package com.zendarel.timenote.base;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = BaseViewModel.class
)
public final class BaseViewModelHiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ViewModelBindingModule {
    @Binds
    @IntoMap
    @StringKey("com.zendarel.timenote.base.BaseViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(BaseViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ViewModelKeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // This must match the @StringKey above exactly, or the key set and the binding map would
      // disagree about this view model.
      return "com.zendarel.timenote.base.BaseViewModel";
    }
  }
}
