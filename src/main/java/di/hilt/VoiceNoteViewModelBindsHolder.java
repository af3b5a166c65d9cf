/*
 * Empty class whose annotation tells Hilt to install VoiceNoteViewModel's BindsModule into
 * ViewModelComponent.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(

    components = {"dagger.hilt.android.components.ViewModelComponent",
  },
    modules = {"com.zendarel.timenote.ui.note.voice.VoiceNoteViewModel_HiltModules.BindsModule",
  }
)
public class VoiceNoteViewModelBindsHolder{}
