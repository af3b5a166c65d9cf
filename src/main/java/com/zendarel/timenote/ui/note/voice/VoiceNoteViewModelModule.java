/*
 * Registers VoiceNoteViewModel with Hilt in two halves. The key module adds its class name to the
 * key set in the activity-retained component, and the binds module maps that name to the view
 * model in the view model component.
 */
package com.zendarel.timenote.ui.note.voice;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Provides;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = VoiceNoteViewModel.class
)
public final class VoiceNoteViewModelModule {
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class VoiceNoteViewModelKeyModule {
    @Provides
    @dagger.multibindings.IntoSet
    @HiltViewModelMap.KeySet
    public static String provideViewModelClassName() {
      // The StringKey on bindViewModel repeats this name, and the halves are matched by it, so the
      // two strings must stay identical.
      return "com.zendarel.timenote.ui.note.voice.VoiceNoteViewModel";
    }
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class VoiceNoteViewModelBindsModule {
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.StringKey("com.zendarel.timenote.ui.note.voice.VoiceNoteViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(VoiceNoteViewModel viewModel);
  }
}
