package com.zendarel.timenote.ui.note.ocr;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dh.a_2(
   topLevelClass = OcrNoteViewMode.class
)
public final class OcrNoteViewModeHiltModule {

   @mg.h_2
   @og.e_2(qg.f_2.class)
   public abstract static class BindsModule {
      @mg.a_2
      @th.d_2
      @th.h_2("com.zendarel.timenote.ui.note.ocr.OcrNoteViewMode")
      @HiltViewModelMap
      public abstract ViewModel bindViewModel(OcrNoteViewMode viewModel);
   }

   @mg.h_2
   @og.e_2(qg.b_2.class)
   public static final class KeyModule {

      @mg.i_2
      @th.e_2
      @HiltViewModelMap.KeySet
      public static String provideViewModelKey() {
         // Must match the string on bindViewModel exactly. The two strings are what tie this key
         // set entry to the view model binding.
         return "com.zendarel.timenote.ui.note.ocr.OcrNoteViewMode";
      }
   }
}
