/*
 * Hilt build-time marker that adds the AiFloatWindowImpl ResourceEntryPoint to SingletonComponent;
 * the class itself is empty.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.components.SingletonComponent"},
    entryPoints = {"com.zendarel.timenote.widget.aifloat.AiFloatWindowImpl.ResourceEntryPoint"}
)
public class AiFloatWindowResourceEntryPoint {
}
