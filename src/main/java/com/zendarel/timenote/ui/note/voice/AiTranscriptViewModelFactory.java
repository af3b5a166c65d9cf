/*
 * Dagger factory for AiTranscriptViewModel: get resolves the ApiService provider and passes the
 * result to newInstance, which calls the constructor directly.
 */
package com.zendarel.timenote.ui.note.voice;

import com.zendarel.timenote.netservice.ApiService;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
@dagger.internal.ScopeMetadata
public final class AiTranscriptViewModelFactory implements dagger.internal.Factory<AiTranscriptViewModel> {
  public final Provider<ApiService> api;

  public AiTranscriptViewModelFactory(Provider<ApiService> api) {
    this.api = api;
  }

  @Override
  public AiTranscriptViewModel get() {
    return newInstance(api.get());
  }

  public static AiTranscriptViewModelFactory create(Provider<ApiService> api) {
    return new AiTranscriptViewModelFactory(api);
  }

  /**
   * Static path for building the view model from an ApiService the caller already holds, without
   * going through a provider.
   */
  public static AiTranscriptViewModel newInstance(ApiService api) {
    return new AiTranscriptViewModel(api);
  }
}
