/*
 * Registers AiImageSelectResultViewModel in two places. In the view model component, the view
 * model is bound into the ViewModel map under its class name. In the activity-retained component,
 * the same name is added to the key set.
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
    topLevelClass = AiImageSelectResultViewModel.class
)
public final class AiImageSelectResultViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class AiImageSelectResultViewModelBindsModule {
    /**
     * The string key here must equal the value returned by provideKey below, or the key set and
     * the map would not refer to the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.zendarel.timenote.ui.note.AiImageSelectResultViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(AiImageSelectResultViewModel aiImageSelectResultViewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class AiImageSelectResultViewModelKeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKey() {
      return "com.zendarel.timenote.ui.note.AiImageSelectResultViewModel";
    }
  }

}
