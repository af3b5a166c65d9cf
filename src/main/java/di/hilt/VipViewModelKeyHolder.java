/*
 * Empty class whose annotation tells Hilt to install VipViewModel's KeyModule into
 * ActivityRetainedComponent.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(

    components = {"dagger.hilt.android.components.ActivityRetainedComponent",
  },
    modules = {"com.zendarel.timenote.ui.mine.VipViewModel_HiltModules.KeyModule",
  }
)
public class VipViewModelKeyHolder{}
