/*
 * Empty class whose annotation tells Hilt to install VipViewModel's BindsModule into
 * ViewModelComponent.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(

    components = {"dagger.hilt.android.components.ViewModelComponent",
  },
    modules = {"com.zendarel.timenote.ui.mine.VipViewModel_HiltModules.BindsModule",
  }
)
public class VipViewModelBindsHolder{}
