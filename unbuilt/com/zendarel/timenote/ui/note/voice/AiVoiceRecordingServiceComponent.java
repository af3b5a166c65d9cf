package com.zendarel.timenote.ui.note.voice;

import qg.d_2;

/**
 * Entry point for injecting an AiVoiceRecordingService, tied to that class by topLevelClass.
 */
@dh.a_2(
    topLevelClass = AiVoiceRecordingService.class
)
@fh.e_2
@og.e_2(d_2.class)
public interface AiVoiceRecordingServiceComponent {
  void inject(AiVoiceRecordingService aiVoiceRecordingService);
}
