package com.zendarel.timenote.ui.mine;

import dh.OriginatingElement;

import fh.GeneratedEntryPoint;

import og.InstallIn;

import qg.ComponentModule;

@OriginatingElement(
    topLevelClass = UserInformationFragment.class
)
@InstallIn(ComponentModule.class)
@GeneratedEntryPoint
public interface UserInformationFragmentSubcomponent {
  /**
   * Hilt_UserInformationFragment.inject() casts its component to this type to reach this method.
   */
  void inject(UserInformationFragment userInformationFragment);
}
