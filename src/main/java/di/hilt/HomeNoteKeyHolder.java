/*
 * Empty class whose annotation tells Hilt to install HomeNoteViewModel's KeyModule into
 * ActivityRetainedComponent.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(

    components = {"dagger.hilt.android.components.ActivityRetainedComponent",
  },
    modules = {"com.zendarel.timenote.ui.home.HomeNoteViewModel_HiltModules.KeyModule",
  }
)
public class HomeNoteKeyHolder{}
