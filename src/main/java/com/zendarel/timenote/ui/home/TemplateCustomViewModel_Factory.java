/*
 * Builds TemplateCustomViewModel from three providers for the database, the note repository and
 * the synchronizer, all stored at construction. Each get call queries all three, in the
 * constructor's parameter order, and hands the values to newInstance. No instance is kept, so
 * every call returns a new view model.
 */
package com.zendarel.timenote.ui.home;

import com.zendarel.database.AppDataBase;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.DocumentNoteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TemplateCustomViewModel_Factory implements Factory<TemplateCustomViewModel> {
  // Whether the database provider returns one shared object across calls depends on its binding's
  // scope, not on this factory.
  public final Provider<AppDataBase> appDataBaseProvider;

  public final Provider<DocumentNoteRepository> repositoryProvider;

  public final Provider<NoteSynchronizer> synchronizerProvider;

  public TemplateCustomViewModel_Factory(Provider<AppDataBase> appDataBaseProvider,
      Provider<DocumentNoteRepository> repositoryProvider,
      Provider<NoteSynchronizer> synchronizerProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.synchronizerProvider = synchronizerProvider;
  }

  @Override
  public TemplateCustomViewModel get() {
    // Arguments are forwarded positionally, so this order must stay aligned with the view model
    // constructor.
    return newInstance(appDataBaseProvider.get(), repositoryProvider.get(), synchronizerProvider.get());
  }

  public static TemplateCustomViewModel_Factory create(
      Provider<AppDataBase> appDataBaseProvider,
      Provider<DocumentNoteRepository> repositoryProvider,
      Provider<NoteSynchronizer> synchronizerProvider) {
    return new TemplateCustomViewModel_Factory(appDataBaseProvider, repositoryProvider, synchronizerProvider);
  }

  // Lets code that already holds the three dependencies build the view model without going through
  // providers.
  public static TemplateCustomViewModel newInstance(AppDataBase appDataBase,
      DocumentNoteRepository repository, NoteSynchronizer synchronizer) {
    return new TemplateCustomViewModel(appDataBase, repository, synchronizer);
  }
}
