/*
 * Supplies TemplateLibraryFragment with its DocumentNoteRepository by Dagger field injection. The
 * injector keeps a provider, and each injectMembers call pulls one repository from it and passes
 * it to the static helper, which assigns the fragment's mRepository field.
 */
package com.zendarel.timenote.ui.home;

import com.zendarel.timenote.repository.DocumentNoteRepository;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@dagger.internal.QualifierMetadata
public final class TemplateLibraryFragment_MembersInjector implements MembersInjector<TemplateLibraryFragment> {
  public final Provider<DocumentNoteRepository> documentNoteRepositoryProvider;

  public TemplateLibraryFragment_MembersInjector(
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider) {
    this.documentNoteRepositoryProvider = documentNoteRepositoryProvider;
  }

  public static MembersInjector<TemplateLibraryFragment> create(
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider) {
    return new TemplateLibraryFragment_MembersInjector(documentNoteRepositoryProvider);
  }

  @Override
  public void injectMembers(TemplateLibraryFragment instance) {
    // get() is called on each injection, so the provider's scope decides whether fragments receive
    // the same repository.
    injectMRepository(instance, documentNoteRepositoryProvider.get());
  }

  /**
   * Public and static, so a repository can be assigned directly without building an injector.
   */
  @InjectedFieldSignature("com.zendarel.timenote.ui.home.TemplateLibraryFragment.mRepository")
  public static void injectMRepository(TemplateLibraryFragment instance,
      DocumentNoteRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
