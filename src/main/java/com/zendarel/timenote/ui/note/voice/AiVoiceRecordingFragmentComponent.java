/*
 * Hilt entry point in the fragment component whose inject method lets Hilt fill the fields of an
 * AiVoiceRecordingFragment.
 */
package com.zendarel.timenote.ui.note.voice;

import dagger.hilt.android.components.FragmentComponent;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = AiVoiceRecordingFragment.class
)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(FragmentComponent.class)
public interface AiVoiceRecordingFragmentComponent {
  void inject(AiVoiceRecordingFragment aiVoiceRecordingFragment);
}
