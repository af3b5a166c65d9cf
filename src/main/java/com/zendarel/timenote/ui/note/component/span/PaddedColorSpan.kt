/*
 * Replaces its range with the same text in a chosen colour and makes the line taller. Sizing grows
 * the font's ascent and descent by 20 px each and returns the text width plus padding on both
 * sides, which it also keeps in a public field. Drawing sets the passed paint's colour and draws
 * the text at x.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class PaddedColorSpan(var color: Int) : ReplacementSpan() {
    var measuredWidth = 0
    var padding = 0f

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
        paint.color = color
        if (!text.isNullOrEmpty()) {
            canvas.drawText(
                text,
                start,
                end,
                x,
                y.toFloat(),
                paint
            )
        }

    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        // Null or empty text takes no width and leaves the line metrics unchanged.
        if (text.isNullOrEmpty()) return 0
        if (fm != null) {
            // Ascent is negative, so ascent -30 and descent 8 become -50 and 28, and top and
            // bottom are set to match.
            fm.ascent -= 20
            fm.descent += 20
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        // The sum is truncated: a 41.6 px text with 2 px padding gives 45.
        measuredWidth = (paint.measureText(text, start, end) + padding * 2).toInt()
        return measuredWidth
    }
}
