/*
 * Dagger factory that builds an AiVoiceTaskManager from four providers. create or the constructor
 * stores the providers, and each get call draws one instance from every provider and passes them
 * to newInstance, which calls the manager's constructor. The class keeps no manager of its own, so
 * each get returns a new one. The Singleton scope metadata only records the binding's scope.
 */
package com.zendarel.timenote.manager;

import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.DocumentNoteRepository;
import com.zendarel.timenote.repository.ResourceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class AiVoiceTaskManagerFactory implements Factory<AiVoiceTaskManager> {
  public final Provider<ApiService> apiService;

  public final Provider<NoteSynchronizer> noteSynchronizer;

  public final Provider<DocumentNoteRepository> documentNoteRepository;

  public final Provider<ResourceRepository> resourceRepository;

  public AiVoiceTaskManagerFactory(Provider<ApiService> apiService,
      Provider<NoteSynchronizer> noteSynchronizer,
      Provider<DocumentNoteRepository> documentNoteRepository,
      Provider<ResourceRepository> resourceRepository) {
    this.apiService = apiService;
    this.noteSynchronizer = noteSynchronizer;
    this.documentNoteRepository = documentNoteRepository;
    this.resourceRepository = resourceRepository;
  }

  @Override
  public AiVoiceTaskManager get() {
    // Each provider is asked once per get call, in the order of newInstance's parameters. Any
    // provider failure propagates out of get before a manager is built.
    return newInstance(apiService.get(), noteSynchronizer.get(), documentNoteRepository.get(), resourceRepository.get());
  }

  public static AiVoiceTaskManagerFactory create(Provider<ApiService> apiService,
      Provider<NoteSynchronizer> noteSynchronizer,
      Provider<DocumentNoteRepository> documentNoteRepository,
      Provider<ResourceRepository> resourceRepository) {
    return new AiVoiceTaskManagerFactory(apiService, noteSynchronizer, documentNoteRepository, resourceRepository);
  }

  /**
   * Static, so code that already holds the four dependencies can build a manager without wrapping
   * them in providers.
   */
  public static AiVoiceTaskManager newInstance(ApiService apiService,
      NoteSynchronizer noteSynchronizer, DocumentNoteRepository documentNoteRepository,
      ResourceRepository resourceRepository) {
    return new AiVoiceTaskManager(apiService, noteSynchronizer, documentNoteRepository, resourceRepository);
  }
}
