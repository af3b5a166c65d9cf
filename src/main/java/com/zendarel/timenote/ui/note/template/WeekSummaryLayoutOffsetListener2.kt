/*
 * Repositions a LinearLayout to follow the rich-text layout whenever that layout reports a change.
 */
package com.zendarel.timenote.ui.note.template

import android.widget.LinearLayout
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.ui.note.RichTextLayoutListener

class WeekSummaryLayoutOffsetListener2(
    private val layout: LinearLayout,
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
        // Line range and size are ignored, and the horizontal position adds richContent.left to
        // turn x into the parent's coordinates.
        layout.translationY = y
        layout.translationX = x + binding.richContent.left
    }
}
