package com.zendarel.timenote.ui.mine;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.ActivityComponent;

/**
 * Installed in the activity component, as the fragment entry points here are in the fragment
 * component.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = VipSubscriptHostActivity.class)
public interface VipSubscriptHostActivityEntryPoint {
    /**
     * Injects the fields of VipSubscriptHostActivity.
     */
    void injectVipSubscriptHostActivity(VipSubscriptHostActivity vipSubscriptHostActivity);
}
