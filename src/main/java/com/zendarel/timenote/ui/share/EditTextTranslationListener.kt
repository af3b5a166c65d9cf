/*
 * Shifts a NoteEditText to follow rich-text layout changes by translating it to each reported
 * offset.
 */
package com.zendarel.timenote.ui.share

import com.zendarel.timenote.ui.note.RichTextLayoutListener
import com.zendarel.timenote.ui.note.component.NoteEditText

class EditTextTranslationListener(private val text: NoteEditText) : RichTextLayoutListener {
    override fun onLayoutChanged(
        selectedStartIndex: Int,
        selectedEndIndex: Int,
        left: Float,
        top: Float,
        width: Int,
        height: Int
    ) {
        // Selection indices, width and height are ignored, so the view moves but keeps its size.
        text.translationY = top
        text.translationX = left
    }
}
