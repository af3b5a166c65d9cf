package com.zendarel.timenote.ui.note.template;

import org.jetbrains.annotations.NotNull;

/**
 * Reads and replaces one String through getTemplateData and setTemplateData.
 */
public interface TextHolder {
    @NotNull String getTemplateData();

    void setTemplateData(@NotNull String text);
}
