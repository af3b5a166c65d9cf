package di.hilt;

import ph.a_2;

/**
 * The nested class name is written with dots inside this string.
 */
@a_2(

    components = {"dagger.hilt.android.components.ActivityComponent",
  },
    entryPoints ="dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint"
)
public class FragmentComponentBuilderEntryPointHolder{}
