/*
 * Builds HomeNoteViewModel instances from four dependency providers captured once in the
 * constructor. Each get call asks every provider for a value, in the view model constructor's
 * parameter order, and hands them to newInstance, which calls that constructor directly. Nothing
 * is cached here, so each get yields a new view model.
 */
package com.zendarel.timenote.ui.home;

import com.zendarel.timenote.manager.AiVoiceTaskManager;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.DocumentNoteRepository;
import com.zendarel.timenote.repository.ResourceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeNoteViewModel_Factory implements Factory<HomeNoteViewModel> {
  // Whether repeated get calls on these providers return the same object depends on how their
  // bindings are scoped, not on this class.
  public final Provider<DocumentNoteRepository> repositoryProvider;

  public final Provider<NoteSynchronizer> synchronizerProvider;

  public final Provider<ResourceRepository> resourceRepositoryProvider;

  public final Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider;

  public HomeNoteViewModel_Factory(Provider<DocumentNoteRepository> repositoryProvider,
      Provider<NoteSynchronizer> synchronizerProvider,
      Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.synchronizerProvider = synchronizerProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.aiVoiceTaskManagerProvider = aiVoiceTaskManagerProvider;
  }

  @Override
  public HomeNoteViewModel get() {
    // All four providers are queried on every call, even when only one dependency would differ.
    return newInstance(repositoryProvider.get(), synchronizerProvider.get(), resourceRepositoryProvider.get(), aiVoiceTaskManagerProvider.get());
  }

  // Static creation keeps call sites uniform with the other factories; it only wraps the
  // constructor.
  public static HomeNoteViewModel_Factory create(Provider<DocumentNoteRepository> repositoryProvider,
      Provider<NoteSynchronizer> synchronizerProvider,
      Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    return new HomeNoteViewModel_Factory(repositoryProvider, synchronizerProvider, resourceRepositoryProvider, aiVoiceTaskManagerProvider);
  }

  // Usable without providers when a caller already holds all four dependencies, for example when
  // building the view model directly.
  public static HomeNoteViewModel newInstance(DocumentNoteRepository repository,
      NoteSynchronizer synchronizer, ResourceRepository resourceRepository,
      AiVoiceTaskManager aiVoiceTaskManager) {
    return new HomeNoteViewModel(repository, synchronizer, resourceRepository, aiVoiceTaskManager);
  }
}
