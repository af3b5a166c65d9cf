/*
 * Declares an activity-level inject method for VipWindowHostActivity. Because it is installed into
 * the activity component, that component exposes it and can fill the activity's injected fields.
 */
package com.zendarel.timenote.ui.mine;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(
    topLevelClass = VipWindowHostActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface VipWindowHostActivitySubcomponent {
  /**
   * Hilt_VipWindowHostActivity.inject() casts its component to this type.
   */
  void inject(VipWindowHostActivity vipWindowHostActivity);
}
