/*
 * Hilt entry point, installed in the fragment component, whose inject method fills the injected
 * dependencies of a given VipSubscriptFragment instance.
 */
package com.zendarel.timenote.ui.mine;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = VipSubscriptFragment.class)
public interface VipSubscriptFragmentEntryPoint {
    void inject(VipSubscriptFragment vipSubscriptFragment);
}
