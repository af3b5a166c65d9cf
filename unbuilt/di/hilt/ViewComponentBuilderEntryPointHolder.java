package di.hilt;

import ph.a_2;

/**
 * The nested entry point class is written with dot separators in this string.
 */
@a_2(

    components = {"dagger.hilt.android.components.ActivityComponent",
  },
    entryPoints ="dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint"
)
public class ViewComponentBuilderEntryPointHolder{}
