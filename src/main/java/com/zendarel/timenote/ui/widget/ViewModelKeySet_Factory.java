/*
 * Provides the single string that the widget-setting key module adds to Hilt's view-model key set;
 * get and provideKeySet both call that module's provideKey and reject a null result.
 */
package com.zendarel.timenote.ui.widget;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ViewModelKeySet_Factory implements Factory<String> {

    /**
     * The holder class defers creating the shared instance until create first runs; the factory
     * keeps no state, so one instance serves every caller.
     */
    public static final class ViewModelKeySetHolder {
        public static final ViewModelKeySet_Factory INSTANCE = new ViewModelKeySet_Factory();

        public static ViewModelKeySet_Factory getInstance() {
            return INSTANCE;
        }
    }

    public static ViewModelKeySet_Factory create() {
        return ViewModelKeySetHolder.getInstance();
    }

    public static String provideKeySet() {
        // checkNotNullFromProvides throws on null; provideKey as written always returns the
        // class-name string.
        return Preconditions.checkNotNullFromProvides(WidgetSettingViewModel_HiltModules.WidgetSettingViewModelKeyModule.provideKey());
    }

    @Override // javax.inject.Provider
    public String get() {
        return provideKeySet();
    }
}
