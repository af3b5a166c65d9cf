/*
 * Draws a drawable behind the whole first line of a paragraph, from the line's left edge to its
 * right edge, stretched vertically by verticalPadding. It reserves marginWidth pixels of indent on
 * that line. Unlike the 25-pixel variant, it ignores the span's start offset within the line and
 * adds no extra width on the right.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.TextPaint
import android.text.style.LeadingMarginSpan
import android.text.style.MetricAffectingSpan

class DrawableLeadingMarginSpanPlain(
    private val drawable: Drawable,
    val sourceName: String,
    val verticalPadding: Int = 0,
    val marginWidth: Int = 0
) : MetricAffectingSpan(), LeadingMarginSpan {

    private val bounds = QuoteSpanPaints.rect()
    private val paint = QuoteSpanPaints.paint()

    override fun drawLeadingMargin(
        canvas: Canvas, p: Paint, x: Int, dir: Int,
        top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int,
        first: Boolean, layout: Layout
    ) {
        //只处理段落第一行
        if (!first) return
        var left: Int
        var right = x
        if (dir > 0) {
            // In left-to-right text the bounds follow the laid-out extent of the line containing
            // start, so rewrapping the text changes the drawn width.
            left = layout.getLineLeft(layout.getLineForOffset(start)).toInt()
            //结束位置,到行的右边
            right = layout.getLineRight(layout.getLineForOffset(start)).toInt()
        } else {
            // In right-to-left text the rectangle spans from x minus the canvas width up to x.
            left = x - canvas.width
        }

        bounds.set(
            left,
            top - verticalPadding,
            right,
            bottom + verticalPadding
        )
        drawable.bounds = bounds
        canvas.save()
        //竖线与文本居中对齐的偏移量
        val fontMetrics = paint.fontMetricsInt
        val center = (fontMetrics.bottom - fontMetrics.top - (drawable.bounds.bottom - drawable.bounds.top)) / 2
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // With the default marginWidth of 0, no space is reserved and the drawable sits under the
        // text.
        return if (first) marginWidth else 0
    }

    override fun updateDrawState(ds: TextPaint) {
        applyStyle(ds)
    }

    override fun updateMeasureState(tp: TextPaint) {
        applyStyle(tp)
    }

    private fun applyStyle(tp: TextPaint) {
    }
}
