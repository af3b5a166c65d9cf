package di.hilt;

import ph.a_2;

/**
 * The nested class name is written with dots, inside a plain string.
 */
@a_2(

    components = {"dagger.hilt.android.components.FragmentComponent",
  },
    entryPoints ="dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint"
)
public class ViewWithFragmentComponentBuilderEntryPointHolder{}
