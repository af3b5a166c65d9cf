package com.zendarel.timenote.ui.home;

import fh.e_2;

@e_2
@og.e_2(qg.c_2.class)
@dh.a_2(
    topLevelClass = ToDoFragment.class
)
public interface ToDoFragmentInjector {
  /**
   * The fragment's fields are filled in place; nothing is returned.
   */
  void inject(ToDoFragment fragment);
}
