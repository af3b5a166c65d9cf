package com.zendarel.timenote.ui.widget;

import dh.a_2;

import fh.e_2;

@a_2(topLevelClass = ShorthandActivity.class)
@e_2
@og.e_2(qg.a_2.class)
public interface ShorthandActivityComponent {
    /**
     * Called once, from Hilt_ShorthandActivity.injectIfNecessary, guarded by injected2.
     */
    void inject(ShorthandActivity shorthandActivity);
}
