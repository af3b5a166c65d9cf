package di.hilt;

import ph.a_2;

/**
 * The entry point string must match the fully qualified generated name.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.share.NoteShareFragment_GeneratedInjector"
)
public class NoteShareFragmentInjector{}
