package com.zendarel.timenote.ui.drawer;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = HomeDrawerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HomeDrawerFragmentInjector {
  /**
   * Called by inject() in Hilt_HomeDrawerFragment, which casts generatedComponent() to this type.
   */
  void inject(HomeDrawerFragment uiComponent);
}
