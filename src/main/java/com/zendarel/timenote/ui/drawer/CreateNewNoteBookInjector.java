/*
 * Hilt entry point in the fragment component; Hilt_CreateNewNoteBook casts its component to this
 * type and calls inject to fill CreateNewNoteBook's members.
 */
package com.zendarel.timenote.ui.drawer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CreateNewNoteBook.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CreateNewNoteBookInjector {
  void inject(CreateNewNoteBook uiComponent);
}
