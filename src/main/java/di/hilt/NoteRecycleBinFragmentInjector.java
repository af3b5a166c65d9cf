/*
 * Empty class whose annotation tells Hilt to add NoteRecycleBinFragment's injector entry point to
 * FragmentComponent.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.home.NoteRecycleBinFragment_GeneratedInjector"
)
public class NoteRecycleBinFragmentInjector{}
