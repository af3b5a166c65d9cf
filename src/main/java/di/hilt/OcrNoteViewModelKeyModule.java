/*
 * Hilt build-time marker that installs the OcrNoteViewMode KeyModule into
 * ActivityRetainedComponent; the class has no members.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ActivityRetainedComponent"},
    modules = {"com.zendarel.timenote.ui.note.ocr.OcrNoteViewMode_HiltModules.KeyModule"}
)
public class OcrNoteViewModelKeyModule {
}
