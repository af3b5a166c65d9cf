/*
 * Declares inject for MoreHelpFragment. Installed into the fragment component, it lets that
 * component fill the fragment's injected fields.
 */
package com.zendarel.timenote.ui.mine;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = MoreHelpFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface MoreHelpFragmentSubcomponent {
  void inject(MoreHelpFragment moreHelpFragment);
}
