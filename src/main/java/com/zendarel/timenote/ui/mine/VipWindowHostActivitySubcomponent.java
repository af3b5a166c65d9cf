package com.zendarel.timenote.ui.mine;

import dh.OriginatingElement;

import fh.GeneratedEntryPoint;

import og.InstallIn;

import qg.SingletonModule;

@OriginatingElement(
    topLevelClass = VipWindowHostActivity.class
)
@InstallIn(SingletonModule.class)
@GeneratedEntryPoint
public interface VipWindowHostActivitySubcomponent {
  /**
   * Installed through SingletonModule, unlike the fragment entries here.
   * Hilt_VipWindowHostActivity.inject() casts its component to this type.
   */
  void inject(VipWindowHostActivity vipWindowHostActivity);
}
