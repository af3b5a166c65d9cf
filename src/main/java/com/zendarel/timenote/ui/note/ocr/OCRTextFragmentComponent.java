/*
 * Hilt entry point in the fragment component; Hilt_OCRTextFragment casts to it and calls inject on
 * the OCRTextFragment.
 */
package com.zendarel.timenote.ui.note.ocr;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = OCRTextFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OCRTextFragmentComponent {
   void inject(OCRTextFragment fragment);
}
