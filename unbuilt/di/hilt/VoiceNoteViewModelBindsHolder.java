package di.hilt;

import ph.a_2;

/**
 * The trailing comma in the modules array is legal Java syntax.
 */
@a_2(

    components = {"dagger.hilt.android.components.ViewModelComponent",
  },
    modules = {"com.zendarel.timenote.ui.note.voice.VoiceNoteViewModel_HiltModules.BindsModule",
  }
)
public class VoiceNoteViewModelBindsHolder{}
