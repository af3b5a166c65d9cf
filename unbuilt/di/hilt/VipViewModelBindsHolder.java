package di.hilt;

import ph.a_2;

/**
 * The module is given as a string, so the compiler cannot check it.
 */
@a_2(

    components = {"dagger.hilt.android.components.ViewModelComponent",
  },
    modules = {"com.zendarel.timenote.ui.mine.VipViewModel_HiltModules.BindsModule",
  }
)
public class VipViewModelBindsHolder{}
