package di.hilt;

import ph.a_2;

/**
 * Renaming the fragment requires updating this string by hand to match.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.note.AiFileImportFragment_GeneratedInjector"
)
public class AiFileImportFragmentInjector{}
