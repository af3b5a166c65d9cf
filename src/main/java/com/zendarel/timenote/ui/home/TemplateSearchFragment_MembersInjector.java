/*
 * Fills a TemplateSearchFragment's repository field after the fragment is constructed. The
 * provider is captured at creation. Each injectMembers call fetches one repository from it and
 * assigns it through the static injectMRepository.
 */
package com.zendarel.timenote.ui.home;

import com.zendarel.timenote.repository.DocumentNoteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TemplateSearchFragment_MembersInjector implements MembersInjector<TemplateSearchFragment> {
  public final Provider<DocumentNoteRepository> repositoryProvider;

  public TemplateSearchFragment_MembersInjector(
      Provider<DocumentNoteRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<TemplateSearchFragment> create(
      Provider<DocumentNoteRepository> repositoryProvider) {
    return new TemplateSearchFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(TemplateSearchFragment instance) {
    injectMRepository(instance, repositoryProvider.get());
  }

  // The field is assigned directly, so mRepository must stay accessible from this package; the
  // annotation string names that field.
  @InjectedFieldSignature("com.zendarel.timenote.ui.home.TemplateSearchFragment.mRepository")
  public static void injectMRepository(TemplateSearchFragment instance,
      DocumentNoteRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
