package di.hilt;

import ph.a_2;

/**
 * A dialog entry point, listed under FragmentComponent by plain string.
 */
@a_2(
    components = {"dagger.hilt.android.components.FragmentComponent"},
    entryPoints = {"com.zendarel.timenote.ui.dialog.VipTermBeginsActivityDialog_GeneratedInjector"}
)
public class VipTermBeginsActivityDialogInjector {
}
