package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * The service entry point is listed under ServiceComponent, by plain string.
 */
@AggregatedDeps(
    components = {"dagger.hilt.android.components.ServiceComponent"},
    entryPoints = {"com.zendarel.timenote.ui.widget.service.ToDoListBindService_GeneratedInjector"}
)
public class ToDoListBindServiceInjector {
}
