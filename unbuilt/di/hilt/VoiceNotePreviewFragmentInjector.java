package di.hilt;

import ph.a_2;

/**
 * The entry point is a plain string and must match exactly.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.note.voice.VoiceNotePreviewFragment_GeneratedInjector"
)
public class VoiceNotePreviewFragmentInjector{}
