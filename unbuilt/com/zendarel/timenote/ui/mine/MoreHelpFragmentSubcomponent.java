package com.zendarel.timenote.ui.mine;

import dh.OriginatingElement;

import fh.GeneratedEntryPoint;

import og.InstallIn;

import qg.ComponentModule;

@OriginatingElement(
    topLevelClass = MoreHelpFragment.class
)
@InstallIn(ComponentModule.class)
@GeneratedEntryPoint
public interface MoreHelpFragmentSubcomponent {
  /**
   * Fills the injected fields of the given MoreHelpFragment. It is installed through
   * ComponentModule.
   */
  void inject(MoreHelpFragment moreHelpFragment);
}
