/*
 * Registers UserViewModel with Hilt's view-model support through two nested modules.
 * ViewModelBindingModule puts UserViewModel into the HiltViewModelMap under its class name in the
 * view-model component. ViewModelKeyModule adds that same name to the key set in the
 * activity-retained component, so both strings must stay identical for the map entry to be found.
 */
package com.zendarel.timenote.ui.mine;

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
    topLevelClass = UserViewModel.class
)
public final class UserViewModelHiltModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ViewModelBindingModule {
    /**
     * Binds the injected UserViewModel as a ViewModel entry. The map key string must equal the
     * value returned by provideKey.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zendarel.timenote.ui.mine.UserViewModel")
    public abstract ViewModel bindViewModel(UserViewModel uservm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ViewModelKeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {return "com.zendarel.timenote.ui.mine.UserViewModel";}
  }
}
