/*
 * Supplies the OcrNoteViewMode key-set string to Dagger through one shared factory instance. get
 * and provideKeySet both return KeyModule.provideViewModelKey after a not-null check.
 */
package com.zendarel.timenote.ui.note.ocr;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"})
@ScopeMetadata
public final class OcrNoteViewModeKeyFactory implements Factory<String> {
   public static OcrNoteViewModeKeyFactory create() {
      return OcrNoteViewModeKeyFactory.InstanceHolder.getInstance();
   }

   public static String provideKeySet() {
      // checkNotNullFromProvides throws if the @Provides method returns null, otherwise passes the
      // string through.
      return Preconditions.checkNotNullFromProvides(OcrNoteViewModeHiltModule.KeyModule.provideViewModelKey());
   }

   @Override
   public String get() {
      return provideKeySet();
   }

   public static final class InstanceHolder {
      /**
       * Stateless, so one instance serves every create() call.
       */
      public static final OcrNoteViewModeKeyFactory INSTANCE = new OcrNoteViewModeKeyFactory();

      public static OcrNoteViewModeKeyFactory getInstance() {
         return INSTANCE;
      }
   }
}
