package di.hilt;

import ph.a_2;

/**
 * The application entry point is listed under SingletonComponent, by plain string.
 */
@a_2(
    components = {"dagger.hilt.components.SingletonComponent"},
    entryPoints = {"com.zendarel.timenote.TimeNoteApp_GeneratedInjector"}
)
public class TimeNoteAppInjector {
}
