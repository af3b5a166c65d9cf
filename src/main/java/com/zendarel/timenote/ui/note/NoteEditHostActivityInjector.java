/*
 * Declares a Hilt entry point installed in the activity component whose one method supplies
 * dependencies to a NoteEditHostActivity instance.
 */
package com.zendarel.timenote.ui.note;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NoteEditHostActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface NoteEditHostActivityInjector {
  void inject(NoteEditHostActivity noteEditHostActivity);
}
