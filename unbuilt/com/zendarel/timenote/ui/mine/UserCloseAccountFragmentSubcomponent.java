package com.zendarel.timenote.ui.mine;

import dh.OriginatingElement;

import fh.GeneratedEntryPoint;

import og.InstallIn;

import qg.ComponentModule;

@OriginatingElement(
    topLevelClass = UserCloseAccountFragment.class
)
@InstallIn(ComponentModule.class)
@GeneratedEntryPoint
public interface UserCloseAccountFragmentSubcomponent {
  /**
   * Fills the injected fields of the fragment passed in. It is installed through ComponentModule.
   */
  void inject(UserCloseAccountFragment userCloseAccountFragment);
}
