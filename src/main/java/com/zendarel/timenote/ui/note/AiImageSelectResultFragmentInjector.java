/*
 * Declares a Hilt entry point installed in the fragment component whose one method supplies
 * dependencies to an AiImageSelectResultFragment instance.
 */
package com.zendarel.timenote.ui.note;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AiImageSelectResultFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AiImageSelectResultFragmentInjector {
  void inject(AiImageSelectResultFragment aiImageSelectResultFragment);
}
