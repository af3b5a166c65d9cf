package com.zendarel.timenote.ui.note.voice;

import qg.c_2;

/**
 * Entry point for injecting an AiTranscriptFragment, tied to that class by topLevelClass.
 */
@dh.a_2(
    topLevelClass = AiTranscriptFragment.class
)
@fh.e_2
@og.e_2(c_2.class)
public interface AiTranscriptFragmentComponent {
  void inject(AiTranscriptFragment aiTranscriptFragment);
}
