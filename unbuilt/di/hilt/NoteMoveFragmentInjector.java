package di.hilt;

import ph.a_2;

/**
 * Renaming the fragment class means editing this string to match.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.home.NoteMoveFragment_GeneratedInjector"
)
public class NoteMoveFragmentInjector{}
