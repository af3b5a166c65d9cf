/*
 * Empty class whose annotation tells Hilt to add ViewComponentManager's view-with-fragment
 * component builder entry point to FragmentComponent.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(

    components = {"dagger.hilt.android.components.FragmentComponent",
  },
    entryPoints ="dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint"
)
public class ViewWithFragmentComponentBuilderEntryPointHolder{}
