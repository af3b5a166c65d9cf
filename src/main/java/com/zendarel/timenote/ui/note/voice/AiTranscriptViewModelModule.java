/*
 * Registers AiTranscriptViewModel with Hilt in two halves. The key module adds its class name to
 * the key set in the activity-retained component, and the binds module maps the same name to the
 * view model in the view model component.
 */
package com.zendarel.timenote.ui.note.voice;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Provides;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = AiTranscriptViewModel.class
)
public final class AiTranscriptViewModelModule {
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class AiTranscriptViewModelKeyModule {
    @Provides
    @dagger.multibindings.IntoSet
    @HiltViewModelMap.KeySet
    public static String provideViewModelClassName() {
      // The same class name appears as the StringKey on bindViewModel, and the two halves are
      // matched by this name, so both strings must stay identical.
      return "com.zendarel.timenote.ui.note.voice.AiTranscriptViewModel";
    }
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class AiTranscriptViewModelBindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("com.zendarel.timenote.ui.note.voice.AiTranscriptViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(AiTranscriptViewModel viewModel);
  }
}
