package com.zendarel.timenote.ui.note.voice;

import dh.a_2;
import qg.c_2;

@a_2(
    topLevelClass = AiAudioImportFragment.class
)
@fh.e_2
@og.e_2(c_2.class)
public interface AiAudioImportFragmentComponent {
  void inject(AiAudioImportFragment aiAudioImportFragment);
}
