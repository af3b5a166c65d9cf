package di.hilt;

import ph.a_2;

/**
 * Module and component names are strings and go unchecked by the compiler.
 */
@a_2(

    components = {"dagger.hilt.android.components.ViewModelComponent",
  },
    modules = {"dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule",
  }
)
public class HiltViewModelFactoryModuleHolder{}
