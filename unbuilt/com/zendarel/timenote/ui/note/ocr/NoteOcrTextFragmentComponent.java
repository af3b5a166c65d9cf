package com.zendarel.timenote.ui.note.ocr;

import dh.a_2;

import qg.c_2;

@a_2(topLevelClass = NoteOcrTextFragment.class)
@fh.e_2
@og.e_2(c_2.class)
public interface NoteOcrTextFragmentComponent {
   /**
    * Injects the fragment's fields. It is called at most once per instance, from injectIfNeeded.
    */
   void inject(NoteOcrTextFragment fragment);
}
