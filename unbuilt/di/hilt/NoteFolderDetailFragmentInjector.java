package di.hilt;

import ph.a_2;

/**
 * The class has no members; the annotation is its only content.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.home.NoteFolderDetailFragment_GeneratedInjector"
)
public class NoteFolderDetailFragmentInjector{}
