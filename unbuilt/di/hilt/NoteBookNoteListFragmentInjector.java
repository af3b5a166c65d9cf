package di.hilt;

import ph.a_2;

/**
 * The injector string must match the fully qualified generated class name.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.home.NoteBookNoteListFragment_GeneratedInjector"
)
public class NoteBookNoteListFragmentInjector{}
