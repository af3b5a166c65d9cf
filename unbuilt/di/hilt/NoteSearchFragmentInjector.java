package di.hilt;

import ph.a_2;

/**
 * The entry point must be kept in step with the fragment's fully qualified name.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.home.NoteSearchFragment_GeneratedInjector"
)
public class NoteSearchFragmentInjector{}
