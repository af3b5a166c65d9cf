/*
 * Registers HomeNoteViewModel with Hilt's view model lookup in two halves. The binding module puts
 * the instance into a map keyed by the class name inside the view model component. The key module
 * adds the same name to a key set in the activity-retained component. Both halves must agree for
 * the view model to be found.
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
    topLevelClass = HomeNoteViewModel.class
)
public final class HomeNoteViewModelHiltModules {

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class HomeNoteViewModelBindingModule {

    @Binds
    @IntoMap
    @StringKey(
        "com.zendarel.timenote.ui.home.HomeNoteViewModel"
    )
    @HiltViewModelMap
    public abstract ViewModel bindHomeNoteViewModel(HomeNoteViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class HomeNoteViewModelKeyModule {

    /**
     * This string must equal the StringKey above character for character, so renaming or moving
     * the class means changing both.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideHomeNoteViewModelKey() {
      return "com.zendarel.timenote.ui.home.HomeNoteViewModel";
    }
  }
}
