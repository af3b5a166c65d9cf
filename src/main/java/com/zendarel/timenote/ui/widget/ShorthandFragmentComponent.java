/*
 * Declares the entry point through which Hilt's fragment component injects a ShorthandFragment;
 * Hilt_ShorthandFragment casts its component to it.
 */
package com.zendarel.timenote.ui.widget;

import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;



@OriginatingElement(topLevelClass = ShorthandFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ShorthandFragmentComponent {
    void inject(ShorthandFragment shorthandFragment);
}
