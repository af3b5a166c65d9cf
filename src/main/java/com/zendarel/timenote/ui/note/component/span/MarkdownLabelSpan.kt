/*
 * Replaces its text range with a pill: a rounded background with the text inset by cornerRadius on
 * each side. getSize also adds 20px of height above and below the line. getSize stores the width
 * it measured, and draw uses that stored width for the background.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class MarkdownLabelSpan(var textColor: Int, var backgroundColor: Int, var cornerRadius: Float) :
    ReplacementSpan() {
    private var width = 0
    private var bounds = RectF()
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fontMetricsInt: Paint.FontMetricsInt?,
    ): Int {
        if (fontMetricsInt != null) {
            // Raw pixels, not dp; draw uses the same 20 so the background fills the added height.
            val padding = 20
            fontMetricsInt.ascent -= padding
            fontMetricsInt.descent += padding
            fontMetricsInt.top = fontMetricsInt.ascent
            fontMetricsInt.bottom = fontMetricsInt.descent
        }
        // Example: text measuring 50px with cornerRadius 8 gives a width of 66.
        width = (cornerRadius * 2 + paint.measureText(text, start, end)).toInt()
        return width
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
        paint: Paint,
    ) {
        // The layout's shared paint is changed here and keeps the text color afterwards.
        paint.color = backgroundColor
        paint.isAntiAlias = true
        val padding = 20f

        // The box runs from ascent minus 20 to descent plus 20 around baseline y.
        bounds = RectF(x, y + paint.ascent() - padding, x + width, y + paint.descent() + padding)
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
        paint.color = textColor
        if (text != null && text.isNotEmpty()) {
            canvas.drawText(text, start, end, x + cornerRadius, y.toFloat(), paint)
        }
    }
}
