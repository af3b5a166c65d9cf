/*
 * Empty class whose annotation tells Hilt to add ViewComponentManager's view component builder
 * entry point to ActivityComponent.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(

    components = {"dagger.hilt.android.components.ActivityComponent",
  },
    entryPoints ="dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint"
)
public class ViewComponentBuilderEntryPointHolder{}
