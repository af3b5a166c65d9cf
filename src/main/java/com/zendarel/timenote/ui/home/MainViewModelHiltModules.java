/*
 * Registers MainViewModel with Hilt's view model lookup. One module binds the instance into a map
 * keyed by the class name within the view model component. The other adds that same name to the
 * key set in the activity-retained component.
 */
package com.zendarel.timenote.ui.home;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.codegen.OriginatingElement;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = MainViewModel.class
)
public final class MainViewModelHiltModules {

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class MainViewModelBindingModule {

    @Binds
    @IntoMap
    @StringKey(
        "com.zendarel.timenote.ui.home.MainViewModel"
    )
    @HiltViewModelMap
    public abstract ViewModel bindMainViewModel(MainViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class MainViewModelKeyModule {

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideMainViewModelKey() {
      // Must match the StringKey in the binding module exactly; renaming or moving MainViewModel
      // requires updating both strings together.
      return "com.zendarel.timenote.ui.home.MainViewModel";
    }
  }
}
