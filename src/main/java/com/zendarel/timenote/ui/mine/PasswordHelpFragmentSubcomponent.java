/*
 * Declares inject for PasswordHelpFragment. Because it is installed into the fragment component,
 * that component can inject this fragment's fields.
 */
package com.zendarel.timenote.ui.mine;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = PasswordHelpFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface PasswordHelpFragmentSubcomponent {
  void inject(PasswordHelpFragment passwordHelpFragment);
}
