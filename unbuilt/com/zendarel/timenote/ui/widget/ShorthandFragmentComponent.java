package com.zendarel.timenote.ui.widget;

import dh.a_2;

import fh.e_2;

@a_2(topLevelClass = ShorthandFragment.class)
@e_2
@og.e_2(qg.c_2.class)
public interface ShorthandFragmentComponent {
    /**
     * Called once per fragment, from Hilt_ShorthandFragment.injectIfNecessary.
     */
    void inject(ShorthandFragment shorthandFragment);
}
