/*
 * Hilt entry point in the fragment component whose inject method lets Hilt fill the fields of a
 * VoiceShorthandFragment.
 */
package com.zendarel.timenote.ui.note.voice;

import dagger.hilt.android.components.FragmentComponent;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = VoiceShorthandFragment.class
)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(FragmentComponent.class)
public interface VoiceShorthandFragmentComponent {
  void inject(VoiceShorthandFragment voiceShorthandFragment);
}
