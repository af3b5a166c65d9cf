/*
 * Hilt entry point, installed in the fragment component, through which AiAudioImportFragment
 * receives its injected members.
 */
package com.zendarel.timenote.ui.note.voice;

import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = AiAudioImportFragment.class
)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(FragmentComponent.class)
public interface AiAudioImportFragmentComponent {
  void inject(AiAudioImportFragment aiAudioImportFragment);
}
