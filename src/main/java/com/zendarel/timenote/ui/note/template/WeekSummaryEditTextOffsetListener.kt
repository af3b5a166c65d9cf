/*
 * Moves a NoteEditText so it tracks the position that the rich-text layout reports.
 */
package com.zendarel.timenote.ui.note.template

import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.ui.note.RichTextLayoutListener
import com.zendarel.timenote.ui.note.component.NoteEditText

class WeekSummaryEditTextOffsetListener(
    private val text: NoteEditText,
    private val binding: LayoutNoteEditBinding
) : RichTextLayoutListener {
    override fun onLayoutChanged(
        startLine: Int,
        endLine: Int,
        x: Float,
        y: Float,
        width: Int,
        height: Int
    ) {
        // The x value is relative to richContent, so its left edge is added, while y is used as
        // is; for example, x = 10f with left = 24 gives translationX 34f.
        text.translationY = y
        text.translationX = x + binding.richContent.left
    }
}
