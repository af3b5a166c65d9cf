package com.zendarel.timenote.ui.note.template;

import org.jetbrains.annotations.NotNull;

/**
 * Reads and replaces one String through getText2 and setText2.
 */
public interface TextHolder {
    @NotNull String getText2();

    void setText2(@NotNull String text);
}
