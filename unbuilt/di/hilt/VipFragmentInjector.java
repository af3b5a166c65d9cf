package di.hilt;

import ph.a_2;

/**
 * Renaming the fragment requires editing this string by hand to match.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.mine.VipFragment_GeneratedInjector"
)
public class VipFragmentInjector{}
