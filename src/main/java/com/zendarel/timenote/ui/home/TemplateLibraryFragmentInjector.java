/*
 * Hilt entry point installed in the fragment component; generated code calls its inject method to
 * fill the injected fields of a TemplateLibraryFragment.
 */
package com.zendarel.timenote.ui.home;

import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = TemplateLibraryFragment.class
)
public interface TemplateLibraryFragmentInjector {
  void inject(TemplateLibraryFragment fragment);
}
