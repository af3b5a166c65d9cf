package di.hilt;

import ph.a_2;

/**
 * The activity injector name is an unchecked string and must match exactly.
 */
@a_2(
    components = {"dagger.hilt.android.components.ActivityComponent"},
    entryPoints ="com.zendarel.timenote.ui.mine.VipSubscriptHostActivity_GeneratedInjector"
)
public class VipSubscriptHostActivityInjector{}
