/*
 * Creates OcrNoteViewMode instances for Dagger, pulling an OcrNoteRepository and a
 * DocumentNoteRepository from their providers each time get is called. create wraps the two
 * providers, and newInstance builds a view model directly from already obtained repositories.
 */
package com.zendarel.timenote.ui.note.ocr;

import com.zendarel.timenote.repository.DocumentNoteRepository;
import com.zendarel.timenote.repository.OcrNoteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OcrNoteViewModeFactory implements Factory<OcrNoteViewMode> {
   public final Provider<DocumentNoteRepository> documentNoteRepositoryProvider;
   public final Provider<OcrNoteRepository> ocrNoteRepositoryProvider;

   /**
    * Parameters come in constructor order of OcrNoteViewMode, repository for OCR notes first, not
    * in field order.
    */
   public OcrNoteViewModeFactory(Provider<OcrNoteRepository> ocrNoteRepositoryProvider, Provider<DocumentNoteRepository> documentNoteRepositoryProvider) {
      this.ocrNoteRepositoryProvider = ocrNoteRepositoryProvider;
      this.documentNoteRepositoryProvider = documentNoteRepositoryProvider;
   }

   public static OcrNoteViewModeFactory create(Provider<OcrNoteRepository> ocrNoteRepositoryProvider, Provider<DocumentNoteRepository> documentNoteRepositoryProvider) {
      return new OcrNoteViewModeFactory(ocrNoteRepositoryProvider, documentNoteRepositoryProvider);
   }

   /**
    * Called with resolved repositories; no providers or caching are involved.
    */
   public static OcrNoteViewMode newInstance(OcrNoteRepository ocrNoteRepository, DocumentNoteRepository documentNoteRepository) {
      return new OcrNoteViewMode(ocrNoteRepository, documentNoteRepository);
   }

   @Override
   public OcrNoteViewMode get() {
      // Each call asks both providers anew; whether the repositories are shared depends on the
      // providers' own scoping.
      return newInstance(this.ocrNoteRepositoryProvider.get(), this.documentNoteRepositoryProvider.get());
   }
}
