/*
 * Empty class whose annotation tells Hilt to install UserViewModel's BindsModule into
 * ViewModelComponent.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(

    components = {"dagger.hilt.android.components.ViewModelComponent",
  },
    modules = {"com.zendarel.timenote.ui.mine.UserViewModel_HiltModules.BindsModule",
  }
)
public class UserViewModelBindsHolder{}
