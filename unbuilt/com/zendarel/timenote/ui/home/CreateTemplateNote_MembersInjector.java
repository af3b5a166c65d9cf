package com.zendarel.timenote.ui.home;

import com.zendarel.timenote.repository.DocumentNoteRepository;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.q_2;

import javax.inject.Provider;

import mg.g_2;

@e_2
@q_2
public final class CreateTemplateNote_MembersInjector implements g_2<CreateTemplateNote> {
  public final Provider<DocumentNoteRepository> documentNoteRepositoryProvider;

  public CreateTemplateNote_MembersInjector(
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider) {
    this.documentNoteRepositoryProvider = documentNoteRepositoryProvider;
  }

  public static g_2<CreateTemplateNote> create(
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider) {
    return new CreateTemplateNote_MembersInjector(documentNoteRepositoryProvider);
  }

  @Override
  public void injectMembers(CreateTemplateNote instance) {
    injectMRepository(instance, documentNoteRepositoryProvider.get());
  }

  /**
   * This writes the field directly, so mRepository must stay non-private and non-final. It is
   * static so callers can inject without a provider.
   */
  @InjectedFieldSignature("com.zendarel.timenote.ui.home.CreateTemplateNote.mRepository")
  public static void injectMRepository(CreateTemplateNote instance,
      DocumentNoteRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
