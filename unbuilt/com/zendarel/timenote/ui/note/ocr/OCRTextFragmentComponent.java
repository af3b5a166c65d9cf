package com.zendarel.timenote.ui.note.ocr;

import dh.a_2;

import qg.c_2;

@a_2(topLevelClass = OCRTextFragment.class)
@fh.e_2
@og.e_2(c_2.class)
public interface OCRTextFragmentComponent {
   /**
    * Field injection entry point. injectIfNeeded guards it so it runs once per instance.
    */
   void inject(OCRTextFragment fragment);
}
