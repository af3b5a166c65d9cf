/*
 * Hilt entry point in the fragment component whose inject method lets Hilt fill the fields of a
 * VoiceNotePreviewFragment.
 */
package com.zendarel.timenote.ui.note.voice;

import dagger.hilt.android.components.FragmentComponent;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = VoiceNotePreviewFragment.class
)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(FragmentComponent.class)
public interface VoiceNotePreviewFragmentComponent {
  void inject(VoiceNotePreviewFragment voiceNotePreviewFragment);
}
