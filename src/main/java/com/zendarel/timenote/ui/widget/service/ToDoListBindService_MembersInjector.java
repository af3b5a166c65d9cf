package com.zendarel.timenote.ui.widget.service;

import com.zendarel.timenote.repository.WidgetRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ToDoListBindService_MembersInjector implements MembersInjector<ToDoListBindService> {
    public final Provider<WidgetRepository> widgetRepositoryProvider;

    public ToDoListBindService_MembersInjector(Provider<WidgetRepository> provider) {
        this.widgetRepositoryProvider = provider;
    }

    public static MembersInjector<ToDoListBindService> create(Provider<WidgetRepository> provider) {
        return new ToDoListBindService_MembersInjector(provider);
    }

    /**
     * A static setter, so the field can be filled without an injector instance. The field must be
     * reachable from this package.
     */
    @InjectedFieldSignature("com.zendarel.timenote.ui.widget.service.ToDoListBindService.mRepository")
    public static void injectRepository(ToDoListBindService instance, WidgetRepository widgetRepository) {
        instance.mRepository = widgetRepository;
    }

    @Override
    public void injectMembers(ToDoListBindService instance) {
        // Asks the provider for a value on every injection. Whether all calls get the same
        // instance depends on how WidgetRepository is scoped.
        injectRepository(instance, this.widgetRepositoryProvider.get());
    }
}
