package di.hilt;

import ph.a_2;

/**
 * The class has no members and exists only to hold this annotation.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.home.MainFragment_GeneratedInjector"
)
public class MainFragmentInjector{}
