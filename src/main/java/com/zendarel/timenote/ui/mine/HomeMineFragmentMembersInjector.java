/*
 * Fills a HomeMineFragment's mNoteSynchronizer and mResourceRepository fields from two providers
 * supplied at construction. injectMembers fetches one value from each provider on every call and
 * routes it through the matching static setter, and those setters can also be used directly to set
 * one field alone.
 */
package com.zendarel.timenote.ui.mine;

import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.ResourceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class HomeMineFragmentMembersInjector implements MembersInjector<HomeMineFragment> {
  /**
   * Asked once per injectMembers call for the value written to mNoteSynchronizer.
   */
  public final Provider<NoteSynchronizer> noteSynchronizerProvider;

  /**
   * Asked once per injectMembers call for the value written to mResourceRepository.
   */
  public final Provider<ResourceRepository> resourceRepositoryProvider;

  public HomeMineFragmentMembersInjector(
      Provider<NoteSynchronizer> noteSynchronizerProvider,
      Provider<ResourceRepository> resourceRepositoryProvider) {
    this.noteSynchronizerProvider = noteSynchronizerProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  public static MembersInjector<HomeMineFragment> create(
      Provider<NoteSynchronizer> noteSynchronizerProvider,
      Provider<ResourceRepository> resourceRepositoryProvider) {
    return new HomeMineFragmentMembersInjector(noteSynchronizerProvider, resourceRepositoryProvider);
  }

  @Override
  public void injectMembers(HomeMineFragment instance) {
    // The synchronizer is assigned before the repository. Each call fetches fresh values from both
    // providers and overwrites whatever the fields held.
    injectNoteSynchronizer(instance, noteSynchronizerProvider.get());
    injectResourceRepository(instance, resourceRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.mine.HomeMineFragment.mNoteSynchronizer")
  public static void injectNoteSynchronizer(HomeMineFragment instance,
      NoteSynchronizer noteSynchronizer) {
    // Writes the field directly with no null check, so a null from the provider is stored as is.
    instance.mNoteSynchronizer = noteSynchronizer;
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.mine.HomeMineFragment.mResourceRepository")
  public static void injectResourceRepository(HomeMineFragment instance,
      ResourceRepository resourceRepository) {
    instance.mResourceRepository = resourceRepository;
  }
}
