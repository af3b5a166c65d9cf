/*
 * Hilt build-time marker that adds the PasswordSetFragment generated injector entry point to
 * FragmentComponent; the class is empty.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints = {"com.zendarel.timenote.ui.mine.PasswordSetFragment_GeneratedInjector"}
)
public class PasswordSetFragmentInjector {
}
