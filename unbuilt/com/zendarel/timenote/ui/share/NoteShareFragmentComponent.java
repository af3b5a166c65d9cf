package com.zendarel.timenote.ui.share;

import fh.e_2;

import qg.c_2;

@dh.a_2(topLevelClass = NoteShareFragment.class)
@e_2
@og.e_2(c_2.class)
public interface NoteShareFragmentComponent {
    /**
     * Called once per fragment, from Hilt_NoteShareFragment.injectIfNecessary.
     */
    void inject(NoteShareFragment noteShareFragment);
}
