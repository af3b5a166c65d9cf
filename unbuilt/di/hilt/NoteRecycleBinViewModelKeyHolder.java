package di.hilt;

import ph.a_2;

/**
 * Both values are strings; each must match a real fully qualified class.
 */
@a_2(

    components = {"dagger.hilt.android.components.ActivityRetainedComponent",
  },
    modules = {"com.zendarel.timenote.ui.home.NoteRecycleBinViewModel_HiltModules.KeyModule",
  }
)
public class NoteRecycleBinViewModelKeyHolder{}
