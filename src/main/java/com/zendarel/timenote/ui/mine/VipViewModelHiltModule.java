/*
 * Registers VipViewModel for Hilt's view model lookup in two parts. One module adds its class name
 * to the key set in the activity-retained component, and the other binds the view model into a map
 * under the same string in the view model component.
 */
package com.zendarel.timenote.ui.mine;

import androidx.lifecycle.ViewModel;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = VipViewModel.class
)
public final class VipViewModelHiltModule {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class VipViewModelKeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      // Must match the StringKey on bindViewModel exactly, or the key set and the map would name
      // different entries.
      return "com.zendarel.timenote.ui.mine.VipViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class VipViewModelBindsModule {
    @Binds
    @IntoMap
    @StringKey("com.zendarel.timenote.ui.mine.VipViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(VipViewModel viewModel);
  }
}
