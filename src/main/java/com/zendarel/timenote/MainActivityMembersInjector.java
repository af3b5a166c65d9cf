/*
 * Fills MainActivity's three injected fields. injectMembers asks each provider for a value, in
 * order: document repository, resource repository, then AI voice task manager. It writes each
 * value through the static inject methods, which can also be called alone to set a single field.
 */
package com.zendarel.timenote;

import com.zendarel.timenote.manager.AiVoiceTaskManager;
import com.zendarel.timenote.repository.DocumentNoteRepository;
import com.zendarel.timenote.repository.ResourceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  public final Provider<DocumentNoteRepository> documentNoteRepositoryProvider;

  public final Provider<ResourceRepository> resourceRepositoryProvider;

  public final Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider;

  public MainActivityMembersInjector(Provider<DocumentNoteRepository> documentNoteRepositoryProvider,
      Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    this.documentNoteRepositoryProvider = documentNoteRepositoryProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.aiVoiceTaskManagerProvider = aiVoiceTaskManagerProvider;
  }

  /**
   * Forwards to the constructor. The providers are only stored, not called, so no value is
   * resolved until injectMembers runs.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider,
      Provider<ResourceRepository> resourceRepositoryProvider,
      Provider<AiVoiceTaskManager> aiVoiceTaskManagerProvider) {
    return new MainActivityMembersInjector(documentNoteRepositoryProvider, resourceRepositoryProvider, aiVoiceTaskManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each injection calls get() once on every provider, so the providers decide whether instances
    // are shared or new.
    injectDocumentRepository(instance, documentNoteRepositoryProvider.get());
    injectResourceRepository(instance, resourceRepositoryProvider.get());
    injectAiVoiceTaskManager(instance, aiVoiceTaskManagerProvider.get());
  }

  @InjectedFieldSignature("com.zendarel.timenote.MainActivity.documentRepository")
  public static void injectDocumentRepository(MainActivity instance,
      DocumentNoteRepository documentRepository) {
    // Direct assignment requires documentRepository to stay non-private in MainActivity; the
    // signature annotation above names that field.
    instance.documentRepository = documentRepository;
  }

  @InjectedFieldSignature("com.zendarel.timenote.MainActivity.resourceRepository")
  public static void injectResourceRepository(MainActivity instance,
      ResourceRepository resourceRepository) {
    instance.resourceRepository = resourceRepository;
  }

  @InjectedFieldSignature("com.zendarel.timenote.MainActivity.aiVoiceTaskManager")
  public static void injectAiVoiceTaskManager(MainActivity instance,
      AiVoiceTaskManager aiVoiceTaskManager) {
    instance.aiVoiceTaskManager = aiVoiceTaskManager;
  }
}
