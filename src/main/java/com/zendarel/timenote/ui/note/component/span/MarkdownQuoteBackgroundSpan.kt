/*
 * Paints a filled, optionally rounded box behind paragraph lines from the leading-margin callback,
 * and indents only the first line by indent. The text-style hooks are empty, so text metrics and
 * colors stay unchanged. The box spans one of three widths. With fullWidth it runs from 0 to the
 * layout width. Left-to-right lines run from the line's left edge to its right edge, or to the
 * first space. Other lines run from x minus the canvas width to x. extraWidth is added on the
 * right in every case.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.TextPaint
import android.text.style.LeadingMarginSpan
import android.text.style.MetricAffectingSpan

class MarkdownQuoteBackgroundSpan(val color: Int, val radius: Int = 0,
                                  /** The additional width of the background box. */
                                  val extraWidth: Int = 0, val indent: Int = 0,
                                  val firstLineOnly: Boolean = true,
                                  val breakAtSpace: Boolean = false,
                                  val fullWidth: Boolean = false) :
    MetricAffectingSpan(),
    LeadingMarginSpan {

    private val rect = RectF()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Intentionally does nothing, so the span changes neither measurement nor drawing of text.
     */
    private fun applyTextStyle(paint: TextPaint) {
    }

    override fun updateDrawState(ds: TextPaint) {
        applyTextStyle(ds)
    }

    override fun updateMeasureState(p: TextPaint) {
        applyTextStyle(p)
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return if (first) indent else 0
    }

    override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int,
                                   bottom: Int, text: CharSequence, start: Int, end: Int, first: Boolean,
                                   layout: Layout) {
        // By default only the first line of each paragraph gets a box.
        if (firstLineOnly && !first) {
            return
        }

        paint.style = Paint.Style.FILL
        paint.color = color

        val left: Int
        val right: Int
        if (fullWidth) {
            left = 0
            right = layout.width + extraWidth
            // The indexed set takes left, top, right and then bottom.
            rect[left.toFloat(), top.toFloat(), right.toFloat()] = bottom.toFloat()
        } else {
            if (dir > 0) {
                left = layout.getLineLeft(layout.getLineForOffset(start)).toInt()
                right = if (breakAtSpace) {
                    // Searches for the first space from the line start; without one the box
                    // reaches end, and its width is the measured text from line start to that
                    // index, for example the width of "Note:" in "Note: text".
                    var index = text.toString().indexOf(" ", start, false)
                    if (index == -1) {
                        index = end
                    }
                    left + p.measureText(
                        text, layout.getLineStart(layout.getLineForOffset(start)),
                        index
                    ).toInt()
                } else layout.getLineRight(layout.getLineForOffset(start)).toInt()
            } else {
                // Box spans the canvas width ending at the margin position x.
                left = x - c.width
                right = x
            }
            rect[left.toFloat(), top.toFloat(), right + extraWidth.toFloat()] = bottom.toFloat()
        }

        c.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
    }

}
