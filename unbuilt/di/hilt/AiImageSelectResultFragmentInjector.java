package di.hilt;

import ph.a_2;

/**
 * The class body is empty; the annotation holds all information here.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints ="com.zendarel.timenote.ui.note.AiImageSelectResultFragment_GeneratedInjector"
)
public class AiImageSelectResultFragmentInjector{}
