/*
 * Replaces the text it covers with a horizontal rule of a fixed pixel width. The rule is a thin
 * gray line, centered vertically within the font's line box.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.dpToPx
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp

class HorizontalLineSpan(
    val width: Int
) : ReplacementSpan() {

    private val color: Int = TimeNoteApp.instance.getColorCompat(R.color.gray15)

    private val strokeWidth = dpToPx(0.5f).toFloat()

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The advance is always width, whatever characters are covered; fm is left untouched, so
        // the line keeps the font's height.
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
        paint: Paint
    ) {
        val fm = paint.fontMetricsInt
        // Centers the stroke between the font's top and bottom. For example, y 100, top -30,
        // bottom 8 and stroke 1 give 100 - 30 + 18 = 88.
        val centerY = y + fm.top + (fm.bottom - fm.top - strokeWidth.toInt()) / 2

        // 绘制线条
        paint.apply {
            // Sets the stroke width and color on the supplied paint itself.
            strokeWidth = this@HorizontalLineSpan.strokeWidth
            color = this@HorizontalLineSpan.color
        }

        canvas.drawLine(x, centerY.toFloat(), x + width, centerY.toFloat(), paint)
    }
}
