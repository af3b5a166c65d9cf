/*
 * Hilt entry point in the service component whose inject method lets Hilt fill the fields of an
 * AiVoiceRecordingService.
 */
package com.zendarel.timenote.ui.note.voice;

import dagger.hilt.android.components.ServiceComponent;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = AiVoiceRecordingService.class
)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(ServiceComponent.class)
public interface AiVoiceRecordingServiceComponent {
  void inject(AiVoiceRecordingService aiVoiceRecordingService);
}
