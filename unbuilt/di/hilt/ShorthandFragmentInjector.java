package di.hilt;

import ph.a_2;

/**
 * Empty holder; the entry point and component are unchecked strings.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints = {"com.zendarel.timenote.ui.widget.ShorthandFragment_GeneratedInjector"}
)
public class ShorthandFragmentInjector {
}
