/*
 * Registers WidgetSettingViewModel with Hilt's view-model support through two modules. One adds
 * its class-name key to the key set in the activity-retained component. The other binds the view
 * model into the string-keyed ViewModel map in the view-model component.
 */
package com.zendarel.timenote.ui.widget;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;



@OriginatingElement(topLevelClass = WidgetSettingViewModel.class)
public final class WidgetSettingViewModel_HiltModules {

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class WidgetSettingViewModelKeyModule {
        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        public static String provideKey() {
            // Must equal the StringKey on bindViewModel; if the two differ, a key in the set has
            // no matching map entry.
            return "com.zendarel.timenote.ui.widget.WidgetSettingViewModel";
        }
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public static abstract class WidgetSettingViewModelBindingModule {
        @Binds
        @IntoMap
        @StringKey("com.zendarel.timenote.ui.widget.WidgetSettingViewModel")
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(WidgetSettingViewModel widgetSettingViewModel);
    }
}
