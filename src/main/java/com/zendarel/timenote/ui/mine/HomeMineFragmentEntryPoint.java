/*
 * Hilt entry point, installed in the fragment component, through which that component fills the
 * injected dependencies of a given HomeMineFragment instance.
 */
package com.zendarel.timenote.ui.mine;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = HomeMineFragment.class)
public interface HomeMineFragmentEntryPoint {
    void injectHomeMineFragment(HomeMineFragment homeMineFragment);
}
