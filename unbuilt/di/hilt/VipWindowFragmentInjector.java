package di.hilt;

import ph.a_2;

/**
 * The class body is empty; only the annotation values matter here.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.mine.VipWindowFragment_GeneratedInjector"
)
public class VipWindowFragmentInjector{}
