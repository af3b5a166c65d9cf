/*
 * Hilt build-time marker that installs the WidgetSettingViewModel KeyModule into
 * ActivityRetainedComponent; the empty class only carries the annotation.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.ActivityRetainedComponent"},
    modules = {"com.zendarel.timenote.ui.widget.WidgetSettingViewModel_HiltModules.KeyModule"}
)
public class WidgetSettingViewModelKeyModule {
}
