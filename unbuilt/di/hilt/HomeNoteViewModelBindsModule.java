package di.hilt;

import ph.a_2;

/**
 * A binds module goes to ViewModelComponent, named only by unchecked string.
 */
@a_2(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {
        "com.zendarel.timenote.ui.home.HomeNoteViewModel_HiltModules.BindsModule"
    }
)
public class HomeNoteViewModelBindsModule {
}
