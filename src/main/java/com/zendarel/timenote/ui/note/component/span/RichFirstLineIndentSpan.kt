/*
 * Indents only the first line of a paragraph by a fixed 35dp and draws nothing in the margin,
 * logging every margin query.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx

class RichFirstLineIndentSpan : LeadingMarginSpan {
    private var firstLineApplied = false
    override fun getLeadingMargin(first: Boolean): Int {
        debugTagged(
            "RichFirstLineIndentation",
            "getLeadingMargin first:$first"
        )
        // Continuation lines get no indent, and neither does any line once firstLineApplied is
        // true.
        if (!first || firstLineApplied)
            return 0
        return INDENT_WIDTH
    }

    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {

    }

    companion object {

        private val INDENT_WIDTH = dpToPx(35f)

        /**
         * Exposes the indent width in pixels for code that must line up with this span.
         */
        fun getIndentWidth(): Int = INDENT_WIDTH
    }
}
