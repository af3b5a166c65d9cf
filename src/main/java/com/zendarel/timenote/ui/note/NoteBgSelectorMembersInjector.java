/*
 * Sets the mRepository field of a NoteBgSelector to a DocumentNoteRepository taken from the stored
 * provider. injectMembers resolves the provider and delegates to the static setter.
 */
package com.zendarel.timenote.ui.note;

import com.zendarel.timenote.repository.DocumentNoteRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NoteBgSelectorMembersInjector implements MembersInjector<NoteBgSelector> {
  public final Provider<DocumentNoteRepository> repositoryProvider;

  public NoteBgSelectorMembersInjector(Provider<DocumentNoteRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<NoteBgSelector> create(
      Provider<DocumentNoteRepository> repositoryProvider) {
    return new NoteBgSelectorMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(NoteBgSelector instance) {
    // The provider is read once per call, so injecting the same selector twice may assign a
    // different repository, depending on the provider's scope.
    injectMRepository(instance, repositoryProvider.get());
  }

  @InjectedFieldSignature("com.zendarel.timenote.ui.note.NoteBgSelector.mRepository")
  public static void injectMRepository(NoteBgSelector instance,
      DocumentNoteRepository mRepository) {
    // Direct field write, so mRepository must remain accessible from this package.
    instance.mRepository = mRepository;
  }
}
