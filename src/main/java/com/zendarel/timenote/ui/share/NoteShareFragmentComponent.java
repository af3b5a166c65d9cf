/*
 * Declares the entry point through which Hilt's fragment component injects a NoteShareFragment;
 * Hilt_NoteShareFragment casts its component to it.
 */
package com.zendarel.timenote.ui.share;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = NoteShareFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NoteShareFragmentComponent {
    void inject(NoteShareFragment noteShareFragment);
}
