package com.zendarel.timenote.ui.widget;

import com.zendarel.timenote.repository.WidgetRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import mg.g_2;

@DaggerGenerated
@QualifierMetadata
public final class ToDoWidgetActivity_MembersInjector implements g_2<ToDoWidgetActivity> {
    public final Provider<WidgetRepository> widgetRepositoryProvider;

    public ToDoWidgetActivity_MembersInjector(Provider<WidgetRepository> provider) {
        this.widgetRepositoryProvider = provider;
    }

    public static g_2<ToDoWidgetActivity> create(Provider<WidgetRepository> provider) {
        return new ToDoWidgetActivity_MembersInjector(provider);
    }

    @InjectedFieldSignature("com.zendarel.timenote.ui.widget.ToDoWidgetActivity.mRepository")
    public static void injectRepository(ToDoWidgetActivity toDoWidgetActivity, WidgetRepository widgetRepository) {
        toDoWidgetActivity.mRepository = widgetRepository;
    }

    @Override
    public void injectMembers(ToDoWidgetActivity instance) {
        // get runs on every injection, so whether activities share one repository object depends
        // on the provider's scope.
        injectRepository(instance, this.widgetRepositoryProvider.get());
    }
}
