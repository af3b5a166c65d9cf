package di.hilt;

import ph.a_2;

/**
 * The module string must match the fully qualified class name exactly.
 */
@a_2(

    components = {"dagger.hilt.android.components.ActivityRetainedComponent",
  },
    modules = {"com.zendarel.timenote.ui.note.voice.AiTranscriptViewModel_HiltModules.KeyModule",
  }
)
public class AiTranscriptKeyHolder{}
