/*
 * Dagger factory for AiVoiceRecordingViewModel, which needs an API service, a note synchronizer,
 * two repositories and an HTTP client. The constructor stores one provider per dependency. get
 * resolves all of them and passes the values to newInstance, which calls the view model
 * constructor in the same argument order.
 */
package com.zendarel.timenote.ui.note.voice;

import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.DocumentNoteRepository;
import com.zendarel.timenote.repository.ResourceRepository;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
@dagger.internal.ScopeMetadata
public final class AiVoiceRecordingViewModelFactory implements dagger.internal.Factory<AiVoiceRecordingViewModel> {
  /**
   * Each provider field is final and public and is read only in get, which queries it afresh on
   * every call.
   */
  public final Provider<ApiService> api;

  public final Provider<NoteSynchronizer> noteSynchronizer;

  public final Provider<DocumentNoteRepository> documentNoteRepository;

  public final Provider<ResourceRepository> resourceRepository;

  public final Provider<OkHttpClient> okHttpClient;

  public AiVoiceRecordingViewModelFactory(Provider<ApiService> api,
      Provider<NoteSynchronizer> noteSynchronizer,
      Provider<DocumentNoteRepository> documentNoteRepository,
      Provider<ResourceRepository> resourceRepository, Provider<OkHttpClient> okHttpClient) {
    this.api = api;
    this.noteSynchronizer = noteSynchronizer;
    this.documentNoteRepository = documentNoteRepository;
    this.resourceRepository = resourceRepository;
    this.okHttpClient = okHttpClient;
  }

  @Override
  public AiVoiceRecordingViewModel get() {
    // Every get call resolves all five providers in constructor order and builds a new view model,
    // so the factory caches nothing itself.
    return newInstance(api.get(), noteSynchronizer.get(), documentNoteRepository.get(), resourceRepository.get(), okHttpClient.get());
  }

  public static AiVoiceRecordingViewModelFactory create(Provider<ApiService> api,
      Provider<NoteSynchronizer> noteSynchronizer,
      Provider<DocumentNoteRepository> documentNoteRepository,
      Provider<ResourceRepository> resourceRepository, Provider<OkHttpClient> okHttpClient) {
    return new AiVoiceRecordingViewModelFactory(api, noteSynchronizer, documentNoteRepository, resourceRepository, okHttpClient);
  }

  /**
   * The arguments are passed positionally, so their order here must match the constructor's
   * parameter order.
   */
  public static AiVoiceRecordingViewModel newInstance(ApiService api,
      NoteSynchronizer noteSynchronizer, DocumentNoteRepository documentNoteRepository,
      ResourceRepository resourceRepository, OkHttpClient okHttpClient) {
    return new AiVoiceRecordingViewModel(api, noteSynchronizer, documentNoteRepository, resourceRepository, okHttpClient);
  }
}
