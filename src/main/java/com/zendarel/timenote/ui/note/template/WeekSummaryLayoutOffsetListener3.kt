/*
 * Pins a LinearLayout to the point the rich-text layout reports, updating it on every layout
 * change.
 */
package com.zendarel.timenote.ui.note.template

import android.widget.LinearLayout
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.ui.note.RichTextLayoutListener

class WeekSummaryLayoutOffsetListener3(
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
        // For example, x = 5f, y = 80f and richContent.left = 20 give translationX 25f and
        // translationY 80f.
        layout.translationY = y
        layout.translationX = x + binding.richContent.left
    }
}
