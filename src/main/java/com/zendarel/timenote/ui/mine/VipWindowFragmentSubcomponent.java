/*
 * Declares inject for VipWindowFragment. Hilt_VipWindowFragment casts its fragment component to
 * this type and calls inject on the first attach.
 */
package com.zendarel.timenote.ui.mine;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = VipWindowFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface VipWindowFragmentSubcomponent {
  void inject(VipWindowFragment vipWindowFragment);
}
