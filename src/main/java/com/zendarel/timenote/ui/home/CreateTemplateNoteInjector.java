/*
 * Declares the inject method through which the fragment component fills the fields of a
 * CreateTemplateNote instance.
 */
package com.zendarel.timenote.ui.home;

import dagger.hilt.internal.GeneratedEntryPoint;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = CreateTemplateNote.class
)
@GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface CreateTemplateNoteInjector {
  void inject(CreateTemplateNote createTemplateNote);
}
