/*
 * Draws a square drawable followed by the span's own text in a fixed colour, in place of that
 * text. getSize reserves the icon width plus the measured text and sets the line metrics from the
 * icon size. draw centres the icon vertically and writes the text directly after it on the
 * baseline.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

/**
 * 在文字前绘制图标，并以指定颜色绘制文字
 */
class TintedDrawableSpan(
    private val drawable: Drawable,
    size: Int,
    private val color: Int
) : ReplacementSpan() {

    private var margin = 0

    init {
        drawable.setBounds(0, 0, size, size)
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        if (text == null || text.isEmpty()) return
        canvas.save()
        paint.fontMetricsInt.let {
            // Centring uses the host paint's font metrics, so the icon is placed in the middle of
            // the text line rather than the metrics set in getSize.
            val transY = y + it.top + (it.bottom - it.top - (drawable.bounds.bottom - drawable.bounds.top)) / 2
            canvas.translate(x, transY.toFloat())
        }
        drawable.draw(canvas)
        canvas.restore()
        // Changes the colour on the host paint passed in, not on a private copy.
        paint.color = color
        if (text != null && text.isNotEmpty()) {
            canvas.drawText(
                text, start, end,
                x + drawable.bounds.right - drawable.bounds.left, y.toFloat(), paint
            )
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fontMetrics: Paint.FontMetricsInt?
    ): Int {
        drawable.bounds.let { bounds ->
            fontMetrics?.apply {
                bounds.bottom.let {
                    // A size of 30 gives ascent -20 and descent 10, which puts two thirds above
                    // the baseline.
                    ascent = - it / 3 * 2  // 上面像素占多少
                    descent = it / 3 * 1
                    top = ascent
                    bottom = descent
                }
            }
            return bounds.width() + paint.measureText(text, start, end).toInt()
        }
    }
}
