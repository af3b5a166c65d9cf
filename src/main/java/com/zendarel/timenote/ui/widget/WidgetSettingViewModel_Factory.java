/*
 * Builds WidgetSettingViewModel objects for Dagger from a widget repository provider and a note
 * synchronizer provider. get pulls both dependencies and calls newInstance, which can also be used
 * directly with ready values.
 */
package com.zendarel.timenote.ui.widget;

import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.WidgetRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class WidgetSettingViewModel_Factory implements Factory<WidgetSettingViewModel> {
    public final Provider<NoteSynchronizer> noteSynchronizerProvider;
    public final Provider<WidgetRepository> widgetRepositoryProvider;

    /**
     * The widget repository comes first and the synchronizer second, matching both create and the
     * view model's constructor.
     */
    public WidgetSettingViewModel_Factory(Provider<WidgetRepository> provider, Provider<NoteSynchronizer> provider2) {
        this.widgetRepositoryProvider = provider;
        this.noteSynchronizerProvider = provider2;
    }

    public static WidgetSettingViewModel_Factory create(Provider<WidgetRepository> provider, Provider<NoteSynchronizer> provider2) {
        return new WidgetSettingViewModel_Factory(provider, provider2);
    }

    public static WidgetSettingViewModel newInstance(WidgetRepository widgetRepository, NoteSynchronizer noteSynchronizer) {
        return new WidgetSettingViewModel(widgetRepository, noteSynchronizer);
    }

    @Override // javax.inject.Provider
    public WidgetSettingViewModel get() {
        // Each call asks both providers again and returns a new view model; nothing is cached
        // here.
        return newInstance(this.widgetRepositoryProvider.get(), this.noteSynchronizerProvider.get());
    }
}
