package com.zendarel.timenote.ui.note.voice;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import mg.i_2;

@dh.a_2(
    topLevelClass = AiVoiceRecordingViewModel.class
)
public final class AiVoiceRecordingViewModelModule {
  @mg.h_2
  @og.e_2(qg.b_2.class)
  public static final class AiVoiceRecordingViewModelKeyModule {
    /**
     * Keep this literal equal to AiVoiceRecordingViewModel's fully qualified name and to the
     * string on bindViewModel; nothing here checks that they match.
     */
    @i_2
    @th.e_2
    @HiltViewModelMap.KeySet
    public static String provideViewModelClassName() {
      return "com.zendarel.timenote.ui.note.voice.AiVoiceRecordingViewModel";
    }
  }

  @mg.h_2
  @og.e_2(qg.f_2.class)
  public abstract static class AiVoiceRecordingViewModelBindsModule {
    /**
     * The string key below must match provideViewModelClassName above, character for character.
     */
    @mg.a_2
    @th.d_2
    @th.h_2("com.zendarel.timenote.ui.note.voice.AiVoiceRecordingViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(AiVoiceRecordingViewModel viewModel);
  }
}
