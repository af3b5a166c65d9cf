package di.hilt;

import ph.a_2;

/**
 * A fragment entry point under FragmentComponent, named by unchecked string.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints = {"com.zendarel.timenote.ui.note.NoteEditFragment_GeneratedInjector"}
)
public class NoteEditFragmentInjector {
}
