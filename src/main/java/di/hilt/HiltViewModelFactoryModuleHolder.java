/*
 * Empty class whose annotation tells Hilt to install the HiltViewModelFactory ViewModel module
 * wrapper into ViewModelComponent.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(

    components = {"dagger.hilt.android.components.ViewModelComponent",
  },
    modules = {"dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule",
  }
)
public class HiltViewModelFactoryModuleHolder{}
