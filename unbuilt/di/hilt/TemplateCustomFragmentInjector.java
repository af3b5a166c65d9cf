package di.hilt;

import ph.a_2;

/**
 * Empty holder; the compiler does not check these string class names.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints = {"com.zendarel.timenote.ui.home.TemplateCustomFragment_GeneratedInjector"}
)
public class TemplateCustomFragmentInjector {
}
