/*
 * Keeps a LinearLayout placed at the rich-text layout coordinates it receives on each layout
 * change.
 */
package com.zendarel.timenote.ui.note.template

import android.widget.LinearLayout
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.ui.note.RichTextLayoutListener

class WeekSummaryLayoutOffsetListener1(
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
        // The value y is applied directly, but x is shifted by richContent's left edge because it
        // is measured inside that view.
        layout.translationY = y
        layout.translationX = x + binding.richContent.left
    }
}
