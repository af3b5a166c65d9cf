package di.hilt;

import ph.a_2;

/**
 * The key module goes to ActivityRetainedComponent, not ViewModelComponent like its binds module.
 */
@a_2(
    components = {"dagger.hilt.android.components.ActivityRetainedComponent"},
    modules = {"com.zendarel.timenote.ui.note.NoteEditViewModel_HiltModules.KeyModule"}
)
public class NoteEditViewModelKeyModule {
}
