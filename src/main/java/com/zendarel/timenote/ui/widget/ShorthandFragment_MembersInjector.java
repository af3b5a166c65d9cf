/*
 * Sets ShorthandFragment's two repository fields from providers. injectMembers asks each provider
 * for a value on every call and assigns the widget repository first, then the resource repository.
 * The static inject methods each assign one field and can be called directly with a ready value.
 */
package com.zendarel.timenote.ui.widget;

import dagger.MembersInjector;

import com.zendarel.timenote.repository.ResourceRepository;
import com.zendarel.timenote.repository.WidgetRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;


@DaggerGenerated
@QualifierMetadata
public final class ShorthandFragment_MembersInjector implements MembersInjector<ShorthandFragment> {
    public final Provider<ResourceRepository> resourceRepositoryProvider;
    public final Provider<WidgetRepository> widgetRepositoryProvider;

    /**
     * The parameter order, widget repository then resource repository, matches create; the field
     * declarations list them the other way round.
     */
    public ShorthandFragment_MembersInjector(Provider<WidgetRepository> provider, Provider<ResourceRepository> provider2) {
        this.widgetRepositoryProvider = provider;
        this.resourceRepositoryProvider = provider2;
    }

    public static MembersInjector<ShorthandFragment> create(Provider<WidgetRepository> provider, Provider<ResourceRepository> provider2) {
        return new ShorthandFragment_MembersInjector(provider, provider2);
    }

    @InjectedFieldSignature("com.zendarel.timenote.ui.widget.ShorthandFragment.repository")
    public static void injectRepository(ShorthandFragment shorthandFragment, WidgetRepository widgetRepository) {
        shorthandFragment.repository = widgetRepository;
    }

    @InjectedFieldSignature("com.zendarel.timenote.ui.widget.ShorthandFragment.resourceRepository")
    public static void injectResourceRepository(ShorthandFragment shorthandFragment, ResourceRepository resourceRepository) {
        shorthandFragment.resourceRepository = resourceRepository;
    }

    @Override
    public void injectMembers(ShorthandFragment instance) {
        // get is called on every injection, so whether fragments share one repository object
        // depends on the provider's scope, not on this class.
        injectRepository(instance, this.widgetRepositoryProvider.get());
        injectResourceRepository(instance, this.resourceRepositoryProvider.get());
    }
}
