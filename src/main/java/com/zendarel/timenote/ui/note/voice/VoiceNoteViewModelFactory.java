/*
 * Dagger factory for VoiceNoteViewModel, which depends on a voice note repository and a document
 * note repository. The constructor stores one provider for each. get resolves both and hands them
 * to newInstance, which calls the view model constructor.
 */
package com.zendarel.timenote.ui.note.voice;

import com.zendarel.timenote.repository.DocumentNoteRepository;
import com.zendarel.timenote.repository.VoiceNoteRepository;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
@dagger.internal.ScopeMetadata
public final class VoiceNoteViewModelFactory implements dagger.internal.Factory<VoiceNoteViewModel> {
  public final Provider<VoiceNoteRepository> voiceNoteRepositoryProvider;

  public final Provider<DocumentNoteRepository> documentNoteRepositoryProvider;

  public VoiceNoteViewModelFactory(Provider<VoiceNoteRepository> voiceNoteRepositoryProvider,
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider) {
    this.voiceNoteRepositoryProvider = voiceNoteRepositoryProvider;
    this.documentNoteRepositoryProvider = documentNoteRepositoryProvider;
  }

  @Override
  public VoiceNoteViewModel get() {
    // Both providers are queried on every call, and a new view model is built each time; sharing
    // of repositories depends on the providers' scopes.
    return newInstance(voiceNoteRepositoryProvider.get(), documentNoteRepositoryProvider.get());
  }

  public static VoiceNoteViewModelFactory create(
      Provider<VoiceNoteRepository> voiceNoteRepositoryProvider,
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider) {
    return new VoiceNoteViewModelFactory(voiceNoteRepositoryProvider, documentNoteRepositoryProvider);
  }

  /**
   * Arguments are passed positionally, so the voice note repository must come first, as in the
   * constructor.
   */
  public static VoiceNoteViewModel newInstance(VoiceNoteRepository voiceNoteRepository,
      DocumentNoteRepository documentNoteRepository) {
    return new VoiceNoteViewModel(voiceNoteRepository, documentNoteRepository);
  }
}
