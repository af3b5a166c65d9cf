package com.zendarel.timenote.ui.note.voice;

import qg.c_2;

/**
 * Entry point for injecting an AiVoiceRecordingFragment, tied to that class by topLevelClass.
 */
@dh.a_2(
    topLevelClass = AiVoiceRecordingFragment.class
)
@fh.e_2
@og.e_2(c_2.class)
public interface AiVoiceRecordingFragmentComponent {
  void inject(AiVoiceRecordingFragment aiVoiceRecordingFragment);
}
