package di.hilt;

import ph.a_2;

/**
 * The component string names the service scope; it must match exactly.
 */
@a_2(
    components = {"dagger.hilt.android.components.ServiceComponent"},
    entryPoints ="com.zendarel.timenote.ui.note.voice.AiVoiceRecordingService_GeneratedInjector"
)
public class AiVoiceRecordingServiceInjector{}
