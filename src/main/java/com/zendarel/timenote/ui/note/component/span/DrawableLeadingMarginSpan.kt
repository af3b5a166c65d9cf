/*
 * Draws a drawable in a paragraph's leading margin and reserves a fixed 25-pixel indent on the
 * first line. The drawable covers the run from the span's start offset up to the first space after
 * it. drawLeadingMargin builds a rectangle, stretches it up and down by verticalPadding and right
 * by marginWidth, assigns it to the drawable, and draws it between canvas save and restore.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.TextPaint
import android.text.style.LeadingMarginSpan
import android.text.style.MetricAffectingSpan
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils

class DrawableLeadingMarginSpan(
    private val drawable: Drawable,
    val sourceName: String,
    val verticalPadding: Int = 0,
    val marginWidth: Int = 15
) : MetricAffectingSpan(), LeadingMarginSpan {

    private val defaultGap = 20

    private val bounds = QuoteSpanPaints.rect()
    private val paint = QuoteSpanPaints.paint()

    override fun drawLeadingMargin(
        canvas: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout
    ) {
        var left: Int
        var right = x
        if (dir > 0) {
            // In left-to-right text, drawing happens only when the paragraph start reported by
            // BitmapUtils equals this line's start offset; every other call returns before
            // drawing.
            val pgHead = BitmapUtils.paragraphStart(start, layout, text)
            //只处理段落第一个这个span
            if (pgHead != start) return
            val lineLeft = layout.getLineLeft(layout.getLineForOffset(start)).toInt()
            left = lineLeft
            //左边距偏移到引用菜单起始位置
            left += p.measureText(
                text,
                layout.getLineStart(layout.getLineForOffset(start)),
                start
            ).toInt()
            //到第一个空格的位置就是竖线的右边距
            var rightIdx = text.toString().indexOf(" ", start)
            // indexOf searches from start through the whole text; when no space follows, end is
            // used as the right limit.
            if (rightIdx == -1)
                rightIdx = end
            // The right edge is the measured width from the line start to the space, shifted by
            // lineLeft. For example, with lineLeft 0 and the text "> note" at start 0, left is 0
            // and right is the width of ">"; a 10-pixel ">" plus marginWidth 15 gives a rectangle
            // from 0 to 25.
            right = p.measureText(
                text,
                layout.getLineStart(layout.getLineForOffset(start)),
                rightIdx
            ).toInt() + lineLeft
        } else {
            // In right-to-left text the rectangle runs from x minus the canvas width up to x.
            left = x - canvas.width
        }

        bounds.set(
            left,
            top - verticalPadding,
            right + marginWidth,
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

    /**
     * span边距大小
     */
    override fun getLeadingMargin(first: Boolean): Int {
        // A paragraph's first line is indented by 25 pixels; continuation lines get no indent.
        return if (first) {
            25
        } else {
            0
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        applyStyle(ds)
    }

    override fun updateMeasureState(p: TextPaint) {
        applyStyle(p)
    }

    private fun applyStyle(paint: TextPaint) {
    }
}
