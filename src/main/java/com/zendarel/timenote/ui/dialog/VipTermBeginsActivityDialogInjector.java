package com.zendarel.timenote.ui.dialog;

import dh.a_2;

import fh.e_2;

import qg.c_2;

@a_2(
    topLevelClass = VipTermBeginsActivityDialog.class
)
@e_2
@og.e_2(c_2.class)
public interface VipTermBeginsActivityDialogInjector {
  /**
   * Called by inject() in the Hilt_ base class, which casts s() to this type.
   */
  void inject(VipTermBeginsActivityDialog uiComponent);
}
