/*
 * Hilt build-time marker that adds the NoteEditHostActivity generated injector entry point to
 * ActivityComponent; the class is empty.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ActivityComponent"},
    entryPoints = {"com.zendarel.timenote.ui.note.NoteEditHostActivity_GeneratedInjector"}
)
public class NoteEditHostActivityInjector {
}
