package di.hilt;

import ph.a_2;

/**
 * Component and module names are strings that must match real classes.
 */
@a_2(

    components = {"dagger.hilt.android.components.ActivityRetainedComponent",
  },
    modules = {"com.zendarel.timenote.ui.mine.VipViewModel_HiltModules.KeyModule",
  }
)
public class VipViewModelKeyHolder{}
