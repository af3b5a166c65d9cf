package di.hilt;

import ph.a_2;

/**
 * A library-provided module, registered under SingletonComponent by string name.
 */
@a_2(
    components = {"dagger.hilt.components.SingletonComponent"},
    modules = {
        "dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule"
    }
)
public class FragmentGetContextFixModule {
}
