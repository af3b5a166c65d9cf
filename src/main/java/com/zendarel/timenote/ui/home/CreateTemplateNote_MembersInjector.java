/*
 * Fills the mRepository field of a CreateTemplateNote from a provider of DocumentNoteRepository.
 * The constructor or create stores the provider. Each injectMembers call asks the provider for a
 * repository and hands it to the static injectMRepository, which writes the field.
 */
package com.zendarel.timenote.ui.home;

import com.zendarel.timenote.repository.DocumentNoteRepository;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class CreateTemplateNote_MembersInjector implements MembersInjector<CreateTemplateNote> {
  public final Provider<DocumentNoteRepository> documentNoteRepositoryProvider;

  public CreateTemplateNote_MembersInjector(
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider) {
    this.documentNoteRepositoryProvider = documentNoteRepositoryProvider;
  }

  public static MembersInjector<CreateTemplateNote> create(
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider) {
    return new CreateTemplateNote_MembersInjector(documentNoteRepositoryProvider);
  }

  @Override
  public void injectMembers(CreateTemplateNote instance) {
    injectMRepository(instance, documentNoteRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.home.CreateTemplateNote.mRepository")
  public static void injectMRepository(CreateTemplateNote instance,
      DocumentNoteRepository mRepository) {
    // Assigns the field directly, so mRepository must stay non-private for this same-package write
    // to compile.
    instance.mRepository = mRepository;
  }
}
