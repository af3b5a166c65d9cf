package di.hilt;

import ph.a_2;

/**
 * The component and entry point strings must match existing classes exactly.
 */
@a_2(
    components = {"dagger.hilt.android.components.ActivityComponent"},
    entryPoints ="com.zendarel.timenote.ui.mine.VipWindowHostActivity_GeneratedInjector"
)
public class VipWindowHostActivityInjector{}
