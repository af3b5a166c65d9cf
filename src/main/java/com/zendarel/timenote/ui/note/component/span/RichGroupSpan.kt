/*
 * Reserves a fixed left margin on every line it covers and draws a thin vertical bar inside it, so
 * adjacent lines carrying the span show one continuous bar. The static helpers walk layout lines
 * up or down from an offset until a line without the span is found, giving the group's first and
 * last line.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.Layout
import com.zendarel.base.ext.dpToPx

/**
 * 分组段落：以零宽字符开头，左侧留出缩进并画一条竖线，连续的分组行连成一组
 */
class RichGroupSpan : RichMarginSpan {

    private val paint = Paint().apply { color = LINE_COLOR }

    override fun getLeadingMargin(first: Boolean): Int = MARGIN_WIDTH

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        // 首行缩进不计入竖线位置
        val left = (if (x == RichFirstLineIndentSpan.getIndentWidth()) 0 else x) + LINE_OFFSET
        // The bar runs from x+6dp to x+8dp over the full line height, inside the 20dp margin
        // returned by getLeadingMargin.
        c.drawRect(left.toFloat(), top.toFloat(), (left + LINE_WIDTH).toFloat(), bottom.toFloat(), paint)
    }

    companion object {
        private val MARGIN_WIDTH = dpToPx(20f)
        private val LINE_OFFSET = dpToPx(6f)
        private val LINE_WIDTH = dpToPx(2f)
        private const val LINE_COLOR = 0xFFF5A623.toInt()

        /** offset 所在分组的第一行行号 */
        @JvmStatic
        fun groupStartLine(layout: Layout, offset: Int, text: Editable): Int {
            var index = layout.getLineForOffset(offset)
            while (index >= 0) {
                if (text.getSpans(layout.getLineStart(index), layout.getLineEnd(index), RichGroupSpan::class.java).isEmpty()) {
                    return minOf(index + 1, layout.lineCount - 1)
                }
                index--
            }
            return minOf(index + 1, layout.lineCount - 1)
        }

        /** offset 所在分组的最后一行行号 */
        @JvmStatic
        fun groupEndLine(layout: Layout, offset: Int, text: Editable): Int {
            // Walks downward; if the last line still has the span, the result is lineCount - 1.
            var index = layout.getLineForOffset(offset)
            while (index < layout.lineCount) {
                if (text.getSpans(layout.getLineStart(index), layout.getLineEnd(index), RichGroupSpan::class.java).isEmpty()) {
                    return maxOf(index - 1, 0)
                }
                index++
            }
            return maxOf(index - 1, 0)
        }
    }
}
