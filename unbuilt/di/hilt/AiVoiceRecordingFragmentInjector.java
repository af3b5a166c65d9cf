package di.hilt;

import ph.a_2;

/**
 * The entry point string must exactly match the fully qualified injector name.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.note.voice.AiVoiceRecordingFragment_GeneratedInjector"
)
public class AiVoiceRecordingFragmentInjector{}
