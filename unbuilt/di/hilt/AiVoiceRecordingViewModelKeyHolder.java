package di.hilt;

import ph.a_2;

/**
 * Renaming the view model requires updating this module string by hand.
 */
@a_2(

    components = {"dagger.hilt.android.components.ActivityRetainedComponent",
  },
    modules = {"com.zendarel.timenote.ui.note.voice.AiVoiceRecordingViewModel_HiltModules.KeyModule",
  }
)
public class AiVoiceRecordingViewModelKeyHolder{}
