/*
 * Declares the entry point through which Hilt's activity component injects a ShorthandActivity;
 * Hilt_ShorthandActivity casts its component to it.
 */
package com.zendarel.timenote.ui.widget;

import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;



@OriginatingElement(topLevelClass = ShorthandActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ShorthandActivityComponent {
    void inject(ShorthandActivity shorthandActivity);
}
