package di.hilt;

import ph.a_2;

/**
 * The service entry point is listed under ServiceComponent, by plain string.
 */
@a_2(
    components = {"dagger.hilt.android.components.ServiceComponent"},
    entryPoints = {"com.zendarel.timenote.ui.widget.service.ToDoListBindService_GeneratedInjector"}
)
public class ToDoListBindServiceInjector {
}
