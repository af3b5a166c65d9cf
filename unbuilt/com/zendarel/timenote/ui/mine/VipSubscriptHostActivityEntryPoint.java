package com.zendarel.timenote.ui.mine;

import codegen.OriginatingElement;

import generated.GeneratedEntryPoint;

import hilt.InstallIn;

import components.SingletonModule;

/**
 * This entry point is installed in SingletonModule, while the fragment entry points here use
 * ComponentModule.
 */
@GeneratedEntryPoint
@InstallIn(SingletonModule.class)
@OriginatingElement(topLevelClass = VipSubscriptHostActivity.class)
public interface VipSubscriptHostActivityEntryPoint {
    /**
     * Injects the fields of VipSubscriptHostActivity.
     */
    void injectVipSubscriptHostActivity(VipSubscriptHostActivity vipSubscriptHostActivity);
}
