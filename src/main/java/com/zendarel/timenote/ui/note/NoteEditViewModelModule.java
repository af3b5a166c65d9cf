/*
 * Registers NoteEditViewModel in two places. In the view model component, it is bound into the
 * ViewModel map keyed by its class name. In the activity-retained component, the same name is
 * added to the key set.
 */
package com.zendarel.timenote.ui.note;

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
    topLevelClass = NoteEditViewModel.class
)
public final class NoteEditViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class NoteEditViewModelBindsModule {
    /**
     * This map key must match the string returned by provideKey below, or the key set and the map
     * would disagree.
     */
    @Binds
    @IntoMap
    @StringKey("com.zendarel.timenote.ui.note.NoteEditViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(NoteEditViewModel noteEditViewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class NoteEditViewModelKeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      return "com.zendarel.timenote.ui.note.NoteEditViewModel";
    }
  }

}
