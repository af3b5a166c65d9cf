package com.zendarel.timenote.ui.drawer;

import dh.a_2;

import fh.e_2;

import qg.c_2;

@a_2(
    topLevelClass = CreateNewNoteBook.class
)
@e_2
@og.e_2(c_2.class)
public interface CreateNewNoteBookInjector {
  /**
   * Called by inject() in Hilt_CreateNewNoteBook, which casts s() to this type.
   */
  void inject(CreateNewNoteBook uiComponent);
}
