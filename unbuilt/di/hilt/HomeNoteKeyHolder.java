package di.hilt;

import ph.a_2;

/**
 * An empty class body: this class only carries the annotation.
 */
@a_2(

    components = {"dagger.hilt.android.components.ActivityRetainedComponent",
  },
    modules = {"com.zendarel.timenote.ui.home.HomeNoteViewModel_HiltModules.KeyModule",
  }
)
public class HomeNoteKeyHolder{}
