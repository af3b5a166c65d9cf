/*
 * Registers TemplateCustomViewModel with Hilt's view model lookup. The binding module maps the
 * class name to the instance inside the view model component. The key module adds the same name to
 * the key set in the activity-retained component, and both entries must exist for the view model
 * to resolve.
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
    topLevelClass = TemplateCustomViewModel.class
)
public final class TemplateCustomViewModelHiltModules {

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class TemplateCustomViewModelBindingModule {

    @Binds
    @IntoMap
    @StringKey(
        "com.zendarel.timenote.ui.home.TemplateCustomViewModel"
    )
    @HiltViewModelMap
    public abstract ViewModel bindTemplateCustomViewModel(TemplateCustomViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class TemplateCustomViewModelKeyModule {

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideTemplateCustomViewModelKey() {
      // Must equal the StringKey in the binding module exactly; moving or renaming the view model
      // class requires changing both strings.
      return "com.zendarel.timenote.ui.home.TemplateCustomViewModel";
    }
  }
}
