/*
 * Registers OcrNoteViewMode with Hilt's view-model lookup in two parts. BindsModule puts the view
 * model into the ViewModelComponent map under its full class name, and KeyModule adds that same
 * name to the key set in ActivityRetainedComponent.
 */
package com.zendarel.timenote.ui.note.ocr;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
   topLevelClass = OcrNoteViewMode.class
)
public final class OcrNoteViewModeHiltModule {

   @Module
   @InstallIn(ViewModelComponent.class)
   public abstract static class BindsModule {
      /**
       * The map key must equal the string returned by provideViewModelKey for the view model to be
       * found.
       */
      @Binds
      @IntoMap
      @StringKey("com.zendarel.timenote.ui.note.ocr.OcrNoteViewMode")
      @HiltViewModelMap
      public abstract ViewModel bindViewModel(OcrNoteViewMode viewModel);
   }

   @Module
   @InstallIn(ActivityRetainedComponent.class)
   public static final class KeyModule {

      @Provides
      @IntoSet
      @HiltViewModelMap.KeySet
      public static String provideViewModelKey() {
         // Must stay identical to the @StringKey in BindsModule above.
         return "com.zendarel.timenote.ui.note.ocr.OcrNoteViewMode";
      }
   }
}
