/*
 * Entry point implemented by Hilt's fragment component; casting the component to this type lets
 * inject fill a NoteSearchFragment's injected members.
 */
package com.zendarel.timenote.ui.home;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = NoteSearchFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NoteSearchFragmentSubcomponent {
  void inject(NoteSearchFragment fragment);
}
