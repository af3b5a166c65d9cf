/*
 * Empty class whose annotation tells Hilt to add VipSubscriptHostActivity's injector entry point
 * to ActivityComponent.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ActivityComponent"},
    entryPoints ="com.zendarel.timenote.ui.mine.VipSubscriptHostActivity_GeneratedInjector"
)
public class VipSubscriptHostActivityInjector{}
