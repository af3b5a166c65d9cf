/*
 * Declares the inject method that the fragment-scoped component implements, so that a
 * MainFragment's fields can be filled through that component.
 */
package com.zendarel.timenote.ui.home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MainFragmentInjector {
  void inject(MainFragment mainFragment);
}
