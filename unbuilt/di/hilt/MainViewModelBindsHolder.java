package di.hilt;

import ph.a_2;

/**
 * The trailing comma inside the array initializer is legal Java.
 */
@a_2(

    components = {"dagger.hilt.android.components.ViewModelComponent",
  },
    modules = {"com.zendarel.timenote.ui.home.MainViewModel_HiltModules.BindsModule",
  }
)
public class MainViewModelBindsHolder{}
