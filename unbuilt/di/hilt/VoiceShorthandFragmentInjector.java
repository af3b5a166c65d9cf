package di.hilt;

import ph.a_2;

/**
 * The class carries no members and exists only to hold this annotation.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.note.voice.VoiceShorthandFragment_GeneratedInjector"
)
public class VoiceShorthandFragmentInjector{}
