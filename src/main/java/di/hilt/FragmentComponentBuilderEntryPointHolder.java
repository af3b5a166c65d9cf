/*
 * Empty class whose annotation tells Hilt to add FragmentComponentManager's fragment component
 * builder entry point to ActivityComponent.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(

    components = {"dagger.hilt.android.components.ActivityComponent",
  },
    entryPoints ="dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint"
)
public class FragmentComponentBuilderEntryPointHolder{}
