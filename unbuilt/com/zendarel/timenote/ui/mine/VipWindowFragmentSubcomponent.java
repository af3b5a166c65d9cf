package com.zendarel.timenote.ui.mine;

import dh.OriginatingElement;

import fh.GeneratedEntryPoint;

import og.InstallIn;

import qg.ComponentModule;

@OriginatingElement(
    topLevelClass = VipWindowFragment.class
)
@InstallIn(ComponentModule.class)
@GeneratedEntryPoint
public interface VipWindowFragmentSubcomponent {
  /**
   * Hilt_VipWindowFragment.inject() casts its component to this type to call this method.
   */
  void inject(VipWindowFragment vipWindowFragment);
}
