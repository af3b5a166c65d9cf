package com.zendarel.timenote.ui.mine;

import codegen.OriginatingElement;

import generated.GeneratedEntryPoint;

import hilt.InstallIn;

import components.ComponentModule;

/**
 * Hilt entry point through which the generated component injects the fields of
 * VipSubscriptFragment.
 */
@GeneratedEntryPoint
@InstallIn(ComponentModule.class)
@OriginatingElement(topLevelClass = VipSubscriptFragment.class)
public interface VipSubscriptFragmentEntryPoint {
    void injectVipSubscriptFragment(VipSubscriptFragment vipSubscriptFragment);
}
