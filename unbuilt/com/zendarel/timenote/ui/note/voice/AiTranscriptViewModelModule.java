package com.zendarel.timenote.ui.note.voice;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import mg.i_2;

@dh.a_2(
    topLevelClass = AiTranscriptViewModel.class
)
public final class AiTranscriptViewModelModule {
  @mg.h_2
  @og.e_2(qg.b_2.class)
  public static final class AiTranscriptViewModelKeyModule {
    /**
     * Keep this literal equal to AiTranscriptViewModel's fully qualified name and to the string on
     * bindViewModel; nothing here checks that they match.
     */
    @i_2
    @th.e_2
    @HiltViewModelMap.KeySet
    public static String provideViewModelClassName() {
      return "com.zendarel.timenote.ui.note.voice.AiTranscriptViewModel";
    }
  }

  @mg.h_2
  @og.e_2(qg.f_2.class)
  public abstract static class AiTranscriptViewModelBindsModule {
    /**
     * The string key below must match provideViewModelClassName above, character for character.
     */
    @mg.a_2
    @th.d_2
    @th.h_2("com.zendarel.timenote.ui.note.voice.AiTranscriptViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(AiTranscriptViewModel viewModel);
  }
}
