/*
 * Entry point that Hilt's fragment component implements; casting that component to this type lets
 * a caller fill a HomeNoteFragment's injected members through inject.
 */
package com.zendarel.timenote.ui.home;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = HomeNoteFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HomeNoteFragmentSubcomponent {
  void inject(HomeNoteFragment fragment);
}
