/*
 * Hilt build-time marker that installs Hilt's FragmentGetContextFixModule wrapper into
 * SingletonComponent; the class only carries the annotation.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {
        "dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule"
    }
)
public class FragmentGetContextFixModule {
}
