/*
 * Empty class whose annotation tells Hilt to add AiVoiceRecordingService's injector entry point to
 * ServiceComponent.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ServiceComponent"},
    entryPoints ="com.zendarel.timenote.ui.note.voice.AiVoiceRecordingService_GeneratedInjector"
)
public class AiVoiceRecordingServiceInjector{}
