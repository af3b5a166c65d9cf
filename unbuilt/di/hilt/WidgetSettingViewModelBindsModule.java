package di.hilt;

import ph.a_2;

/**
 * The binds module goes to ViewModelComponent, and its key module to ActivityRetainedComponent.
 */
@a_2(
    components = {"dagger.hilt.android.components.ViewModelComponent"},
    modules = {
        "com.zendarel.timenote.ui.widget.WidgetSettingViewModel_HiltModules.BindsModule"
    }
)
public class WidgetSettingViewModelBindsModule {
}
