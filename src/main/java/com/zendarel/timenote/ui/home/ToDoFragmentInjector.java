package com.zendarel.timenote.ui.home;

import dagger.hilt.internal.GeneratedEntryPoint;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = ToDoFragment.class
)
@GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface ToDoFragmentInjector {
  /**
   * The fragment's fields are filled in place; nothing is returned.
   */
  void inject(ToDoFragment fragment);
}
