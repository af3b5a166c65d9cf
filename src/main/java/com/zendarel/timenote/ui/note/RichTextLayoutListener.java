package com.zendarel.timenote.ui.note;

/**
 * Single callback reporting selection range, line coordinates, cursor position and document
 * length.
 */
public interface RichTextLayoutListener {
    void onLayoutChanged(int selectStart, int selectEnd, float lineX, float lineY, int cursorPosAtFullLine, int docLength);
}
