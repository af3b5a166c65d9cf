/*
 * Fills the application's resource repository field from a provider. injectMembers asks the
 * provider for an instance on every call and passes it to the static setter, which other code can
 * also call directly with a repository it already holds.
 */
package com.zendarel.timenote;

import com.zendarel.timenote.repository.ResourceRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class TimeNoteAppMembersInjectorFactory implements MembersInjector<TimeNoteApp> {
  public final Provider<ResourceRepository> resourceRepositoryProvider;

  public TimeNoteAppMembersInjectorFactory(Provider<ResourceRepository> resourceRepositoryProvider) {
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  public static MembersInjector<TimeNoteApp> create(
      Provider<ResourceRepository> resourceRepositoryProvider) {
    return new TimeNoteAppMembersInjectorFactory(resourceRepositoryProvider);
  }

  @Override
  public void injectMembers(TimeNoteApp instance) {
    // Nothing is cached here, so whether repeated injections share one repository depends only on
    // how the provider was bound.
    injectResourceRepository(instance, resourceRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.zendarel.timenote.TimeNoteApp.resourceRepository")
  public static void injectResourceRepository(TimeNoteApp instance,
      ResourceRepository resourceRepository) {
    // The field is written directly from another class, so it cannot be private in TimeNoteApp,
    // and the signature annotation names that exact field.
    instance.resourceRepository = resourceRepository;
  }
}
