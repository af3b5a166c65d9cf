package com.zendarel.timenote.ui.home;

import fh.e_2;

@dh.a_2(
    topLevelClass = CreateTemplateNote.class
)
@e_2
@og.e_2(qg.c_2.class)
public interface CreateTemplateNoteInjector {
  void inject(CreateTemplateNote createTemplateNote);
}
