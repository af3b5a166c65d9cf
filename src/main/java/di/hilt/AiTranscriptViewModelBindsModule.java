/*
 * Hilt build-time marker that installs the AiTranscriptViewModel BindsModule into
 * ViewModelComponent; the empty class only carries the annotation.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {
        "com.zendarel.timenote.ui.note.voice.AiTranscriptViewModel_HiltModules.BindsModule"
    }
)
public class AiTranscriptViewModelBindsModule {
}
