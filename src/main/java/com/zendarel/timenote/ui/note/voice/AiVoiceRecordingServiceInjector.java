/*
 * Sets three fields on an AiVoiceRecordingService: the API service, the HTTP client and the voice
 * task manager. The constructor keeps one provider per field. injectMembers resolves each provider
 * and hands the value to a matching static setter, and each setter writes one field on the
 * service.
 */
package com.zendarel.timenote.ui.note.voice;

import com.zendarel.timenote.manager.AiVoiceTaskManager;
import com.zendarel.timenote.netservice.ApiService;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
public final class AiVoiceRecordingServiceInjector implements dagger.MembersInjector<AiVoiceRecordingService> {
  public final Provider<ApiService> apiProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<AiVoiceTaskManager> taskManagerProvider;

  public AiVoiceRecordingServiceInjector(Provider<ApiService> apiProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AiVoiceTaskManager> taskManagerProvider) {
    this.apiProvider = apiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.taskManagerProvider = taskManagerProvider;
  }

  public static dagger.MembersInjector<AiVoiceRecordingService> create(Provider<ApiService> apiProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<AiVoiceTaskManager> taskManagerProvider) {
    return new AiVoiceRecordingServiceInjector(apiProvider, okHttpClientProvider, taskManagerProvider);
  }

  @Override
  public void injectMembers(AiVoiceRecordingService instance) {
    // Fields are set one after another in the order api, okHttpClient, taskManager; if a provider
    // throws, the fields after it stay unset.
    injectApi(instance, apiProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectTaskManager(instance, taskManagerProvider.get());
  }

  /**
   * Each static setter writes a single field from a value the caller already holds, so a field can
   * be set without the providers.
   */
  @InjectedFieldSignature("com.zendarel.timenote.ui.note.voice.AiVoiceRecordingService.api")
  public static void injectApi(AiVoiceRecordingService instance, ApiService api) {
    instance.api = api;
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.note.voice.AiVoiceRecordingService.okHttpClient")
  public static void injectOkHttpClient(AiVoiceRecordingService instance,
      OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.note.voice.AiVoiceRecordingService.taskManager")
  public static void injectTaskManager(AiVoiceRecordingService instance,
      AiVoiceTaskManager taskManager) {
    instance.taskManager = taskManager;
  }
}
