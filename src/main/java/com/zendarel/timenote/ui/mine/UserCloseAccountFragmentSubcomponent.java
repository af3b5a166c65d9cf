/*
 * Declares inject for UserCloseAccountFragment. Installed in the fragment component, it exposes a
 * method that fills the fragment's injected fields.
 */
package com.zendarel.timenote.ui.mine;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = UserCloseAccountFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface UserCloseAccountFragmentSubcomponent {
  void inject(UserCloseAccountFragment userCloseAccountFragment);
}
