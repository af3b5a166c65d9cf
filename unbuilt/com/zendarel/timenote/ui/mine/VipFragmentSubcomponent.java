package com.zendarel.timenote.ui.mine;

import dh.OriginatingElement;

import fh.GeneratedEntryPoint;

import og.InstallIn;

import qg.ComponentModule;

@OriginatingElement(
    topLevelClass = VipFragment.class
)
@InstallIn(ComponentModule.class)
@GeneratedEntryPoint
public interface VipFragmentSubcomponent {
  /**
   * Hilt_VipFragment.inject() casts its component to this type to call this method.
   */
  void inject(VipFragment vipFragment);
}
