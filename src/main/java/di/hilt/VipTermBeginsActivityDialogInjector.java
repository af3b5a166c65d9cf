/*
 * Hilt build-time marker that adds the VipTermBeginsActivityDialog generated injector entry point
 * to FragmentComponent; the class has no members.
 */
package di.hilt;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints = {"com.zendarel.timenote.ui.dialog.VipTermBeginsActivityDialog_GeneratedInjector"}
)
public class VipTermBeginsActivityDialogInjector {
}
