package com.zendarel.timenote.ui.note.voice;

import qg.c_2;

/**
 * Entry point for injecting a VoiceNotePreviewFragment, tied to that class by topLevelClass.
 */
@dh.a_2(
    topLevelClass = VoiceNotePreviewFragment.class
)
@fh.e_2
@og.e_2(c_2.class)
public interface VoiceNotePreviewFragmentComponent {
  void inject(VoiceNotePreviewFragment voiceNotePreviewFragment);
}
