/*
 * Registers AiVoiceRecordingViewModel with Hilt in two halves. The key module contributes its
 * class name to the key set in the activity-retained component, and the binds module maps the same
 * name to the view model in the view model component.
 */
package com.zendarel.timenote.ui.note.voice;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Provides;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = AiVoiceRecordingViewModel.class
)
public final class AiVoiceRecordingViewModelModule {
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class AiVoiceRecordingViewModelKeyModule {
    @Provides
    @dagger.multibindings.IntoSet
    @HiltViewModelMap.KeySet
    public static String provideViewModelClassName() {
      // This name also appears as the StringKey on bindViewModel, and the halves are matched by
      // it, so the two strings must be identical.
      return "com.zendarel.timenote.ui.note.voice.AiVoiceRecordingViewModel";
    }
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class AiVoiceRecordingViewModelBindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("com.zendarel.timenote.ui.note.voice.AiVoiceRecordingViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(AiVoiceRecordingViewModel viewModel);
  }
}
