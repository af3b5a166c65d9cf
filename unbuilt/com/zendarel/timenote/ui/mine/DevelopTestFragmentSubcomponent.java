package com.zendarel.timenote.ui.mine;

import dh.OriginatingElement;

import fh.GeneratedEntryPoint;

import og.InstallIn;

import qg.ComponentModule;

@OriginatingElement(
    topLevelClass = DevelopTestFragment.class
)
@InstallIn(ComponentModule.class)
@GeneratedEntryPoint
public interface DevelopTestFragmentSubcomponent {
  /**
   * Fills the injected fields of the given DevelopTestFragment. It is installed through
   * ComponentModule.
   */
  void inject(DevelopTestFragment developTestFragment);
}
