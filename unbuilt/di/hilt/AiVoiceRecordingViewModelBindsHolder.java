package di.hilt;

import ph.a_2;

/**
 * Both array entries are strings; each must match a fully qualified class.
 */
@a_2(

    components = {"dagger.hilt.android.components.ViewModelComponent",
  },
    modules = {"com.zendarel.timenote.ui.note.voice.AiVoiceRecordingViewModel_HiltModules.BindsModule",
  }
)
public class AiVoiceRecordingViewModelBindsHolder{}
