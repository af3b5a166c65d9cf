/*
 * Hilt build-time marker that adds the bridge BridgeEntryPoint to SingletonComponent; the class is
 * empty.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.components.SingletonComponent"},
    entryPoints = {"com.zendarel.timenote.bridge.BridgeEntryPoint"}
)
public class BridgeEntryPoint {
}
