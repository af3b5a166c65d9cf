package di.hilt;

import ph.a_2;

/**
 * Names are plain strings, so renames elsewhere are not checked when compiling.
 */
@a_2(

    components = {"dagger.hilt.android.components.ViewModelComponent",
  },
    modules = {"com.zendarel.timenote.ui.mine.UserViewModel_HiltModules.BindsModule",
  }
)
public class UserViewModelBindsHolder{}
