/*
 * Hilt build-time marker that adds the TimeNoteApp generated injector entry point to
 * SingletonComponent; the class is empty.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.components.SingletonComponent"},
    entryPoints = {"com.zendarel.timenote.TimeNoteApp_GeneratedInjector"}
)
public class TimeNoteAppInjector {
}
