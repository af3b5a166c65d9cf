package di.hilt;

import ph.a_2;

/**
 * The injector name is a string, so typos surface only beyond compilation.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.mine.VipSubscriptFragment_GeneratedInjector"
)
public class VipSubscriptFragmentInjector{}
