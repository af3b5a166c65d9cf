package com.zendarel.timenote.ui.note.template;

import bv.k_2;

/**
 * Reads and replaces one String through getText2 and setText2.
 */
public interface TextHolder {
    @k_2 String getText2();

    void setText2(@k_2 String text);
}
