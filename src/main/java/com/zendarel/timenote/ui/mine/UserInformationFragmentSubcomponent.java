/*
 * Declares inject for UserInformationFragment. Hilt_UserInformationFragment casts its fragment
 * component to this type and calls inject on first attach.
 */
package com.zendarel.timenote.ui.mine;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = UserInformationFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface UserInformationFragmentSubcomponent {
  void inject(UserInformationFragment userInformationFragment);
}
