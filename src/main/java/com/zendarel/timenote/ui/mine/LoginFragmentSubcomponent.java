package com.zendarel.timenote.ui.mine;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = LoginFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface LoginFragmentSubcomponent {
  /**
   * Fills the injected fields of the given LoginFragment. It is installed through ComponentModule.
   */
  void inject(LoginFragment loginFragment);
}
