/*
 * Declares the inject method that the fragment component implements;
 * Hilt_TemplateSearchFragment.injectOnce casts its component to this type and calls it once per
 * fragment.
 */
package com.zendarel.timenote.ui.home;

import dagger.hilt.internal.GeneratedEntryPoint;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = TemplateSearchFragment.class
)
@GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface TemplateSearchFragmentInjector {
  void inject(TemplateSearchFragment templateSearchFragment);
}
