package di.hilt;

import ph.a_2;

/**
 * A nested entry-point interface, named by string under SingletonComponent.
 */
@a_2(
    components = {"dagger.hilt.components.SingletonComponent"},
    entryPoints = {"com.zendarel.timenote.widget.aifloat.AiFloatWindowImpl.ResourceEntryPoint"}
)
public class AiFloatWindowResourceEntryPoint {
}
