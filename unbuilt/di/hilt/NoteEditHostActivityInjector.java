package di.hilt;

import ph.a_2;

/**
 * An activity entry point, listed under ActivityComponent by plain string.
 */
@a_2(
    components = {"dagger.hilt.android.components.ActivityComponent"},
    entryPoints = {"com.zendarel.timenote.ui.note.NoteEditHostActivity_GeneratedInjector"}
)
public class NoteEditHostActivityInjector {
}
