/*
 * Empty class whose annotation tells Hilt to install MainViewModel's BindsModule into
 * ViewModelComponent.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(

    components = {"dagger.hilt.android.components.ViewModelComponent",
  },
    modules = {"com.zendarel.timenote.ui.home.MainViewModel_HiltModules.BindsModule",
  }
)
public class MainViewModelBindsHolder{}
