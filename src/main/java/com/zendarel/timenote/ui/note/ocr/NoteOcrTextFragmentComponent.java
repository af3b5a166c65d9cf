/*
 * Entry point installed in the fragment component; Hilt_NoteOcrTextFragment casts its component to
 * this type to inject NoteOcrTextFragment's fields.
 */
package com.zendarel.timenote.ui.note.ocr;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = NoteOcrTextFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NoteOcrTextFragmentComponent {
   void inject(NoteOcrTextFragment fragment);
}
