package di.hilt;

import ph.a_2;

/**
 * A singleton-scope entry point, named only by an unchecked string.
 */
@a_2(
    components = {"dagger.hilt.components.SingletonComponent"},
    entryPoints = {"com.zendarel.timenote.bridge.BridgeEntryPoint"}
)
public class BridgeEntryPoint {
}
