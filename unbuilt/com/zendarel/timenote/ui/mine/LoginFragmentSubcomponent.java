package com.zendarel.timenote.ui.mine;

import dh.OriginatingElement;

import fh.GeneratedEntryPoint;

import og.InstallIn;

import qg.ComponentModule;

@OriginatingElement(
    topLevelClass = LoginFragment.class
)
@InstallIn(ComponentModule.class)
@GeneratedEntryPoint
public interface LoginFragmentSubcomponent {
  /**
   * Fills the injected fields of the given LoginFragment. It is installed through ComponentModule.
   */
  void inject(LoginFragment loginFragment);
}
