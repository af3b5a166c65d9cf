package di.hilt;

import ph.a_2;

/**
 * Component and module are strings; the compiler cannot verify either name.
 */
@a_2(

    components = {"dagger.hilt.android.components.ActivityRetainedComponent",
  },
    modules = {"com.zendarel.timenote.ui.mine.UserViewModel_HiltModules.KeyModule",
  }
)
public class UserViewModelKeyHolder{}
