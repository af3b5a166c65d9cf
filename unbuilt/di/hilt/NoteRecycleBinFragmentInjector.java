package di.hilt;

import ph.a_2;

/**
 * The injector name is a string, so typos are not caught when compiling.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.home.NoteRecycleBinFragment_GeneratedInjector"
)
public class NoteRecycleBinFragmentInjector{}
