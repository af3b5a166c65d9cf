/*
 * Entry point that Hilt's fragment component implements, so casting that component to this type
 * lets inject fill a NoteRecycleBinFragment's injected members.
 */
package com.zendarel.timenote.ui.home;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = NoteRecycleBinFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NoteRecycleBinFragmentSubcomponent {
  void inject(NoteRecycleBinFragment fragment);
}
