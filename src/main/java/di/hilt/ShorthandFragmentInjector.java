/*
 * Hilt build-time marker that adds the ShorthandFragment generated injector entry point to
 * FragmentComponent; the class is empty.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints = {"com.zendarel.timenote.ui.widget.ShorthandFragment_GeneratedInjector"}
)
public class ShorthandFragmentInjector {
}
