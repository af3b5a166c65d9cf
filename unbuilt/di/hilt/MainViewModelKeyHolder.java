package di.hilt;

import ph.a_2;

/**
 * The class body is empty; only the annotation values carry meaning here.
 */
@a_2(

    components = {"dagger.hilt.android.components.ActivityRetainedComponent",
  },
    modules = {"com.zendarel.timenote.ui.home.MainViewModel_HiltModules.KeyModule",
  }
)
public class MainViewModelKeyHolder{}
