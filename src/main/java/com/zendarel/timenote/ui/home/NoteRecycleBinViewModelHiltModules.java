/*
 * Registers NoteRecycleBinViewModel with Hilt's view model lookup. The binding module maps the
 * class name to the instance inside the view model component. The key module contributes the same
 * name to the key set held in the activity-retained component, and both are needed for the lookup
 * to succeed.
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
    topLevelClass = NoteRecycleBinViewModel.class
)
public final class NoteRecycleBinViewModelHiltModules {

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class NoteRecycleBinViewModelBindingModule {

    @Binds
    @IntoMap
    @StringKey(
        "com.zendarel.timenote.ui.home.NoteRecycleBinViewModel"
    )
    @HiltViewModelMap
    public abstract ViewModel bindNoteRecycleBinViewModel(NoteRecycleBinViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class NoteRecycleBinViewModelKeyModule {

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideNoteRecycleBinViewModelKey() {
      // Must equal the StringKey in the binding module exactly; moving or renaming the view model
      // class means changing both strings.
      return "com.zendarel.timenote.ui.home.NoteRecycleBinViewModel";
    }
  }
}
