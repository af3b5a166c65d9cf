package com.zendarel.timenote.ui.mine;

import dh.OriginatingElement;

import fh.GeneratedEntryPoint;

import og.InstallIn;

import qg.ComponentModule;

@OriginatingElement(
    topLevelClass = PasswordHelpFragment.class
)
@InstallIn(ComponentModule.class)
@GeneratedEntryPoint
public interface PasswordHelpFragmentSubcomponent {
  /**
   * Fills the injected fields of the given PasswordHelpFragment. It is installed through
   * ComponentModule.
   */
  void inject(PasswordHelpFragment passwordHelpFragment);
}
