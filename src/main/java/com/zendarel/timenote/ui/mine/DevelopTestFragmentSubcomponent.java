/*
 * Declares an inject method for DevelopTestFragment. Because it is installed into the fragment
 * component, that component exposes this method and can fill the fragment's injected fields.
 */
package com.zendarel.timenote.ui.mine;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = DevelopTestFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface DevelopTestFragmentSubcomponent {
  void inject(DevelopTestFragment developTestFragment);
}
