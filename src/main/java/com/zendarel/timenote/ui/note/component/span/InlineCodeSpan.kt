/*
 * Styles a range as inline code and paints a rounded rectangle behind it. Measuring and drawing
 * both go through one style routine, so the widths used for layout match what is drawn. For every
 * line the range touches, the layout calls the background pass. That pass clips the span to the
 * line, offsets it by the width of the line's text before it, and fills a single rectangle object
 * that is reused between calls.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Spanned
import android.text.TextPaint
import android.text.style.LineBackgroundSpan
import android.text.style.MetricAffectingSpan
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.dpToPxFloat
import kotlin.math.max
import kotlin.math.min

/** 行内代码 Span：设置文字样式，并在代码文字后绘制圆角背景。 */
class InlineCodeSpan : MetricAffectingSpan(), LineBackgroundSpan {
    private val horizontalPadding = dpToPx(3f).toFloat()
    private var verticalPadding = 0f
    private val cornerRadius = 4f.dpToPxFloat()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = BACKGROUND_COLOR
        style = Paint.Style.FILL
    }
    private val rect = RectF()

    override fun updateDrawState(tp: TextPaint) {
        applyCodeStyle(tp)
    }

    override fun updateMeasureState(tp: TextPaint) {
        applyCodeStyle(tp)
    }

    private fun applyCodeStyle(tp: TextPaint) {
        // Clears the paint's own background colour so only the rounded rectangle from the
        // background pass shows behind the text.
        tp.bgColor = Color.TRANSPARENT
        tp.typeface = Typeface.DEFAULT
        tp.color = TEXT_COLOR
    }

    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lnum: Int,
    ) {
        // Span bounds can only be read from Spanned text, so plain text gets no background.
        val spanned = text as? Spanned ?: return
        val spanStart = spanned.getSpanStart(this)
        val spanEnd = spanned.getSpanEnd(this)
        // A detached span reports a negative start, and an empty span has nothing to cover.
        if (spanStart < 0 || spanEnd <= spanStart) return
        // Clips the span to this line: for a line over 10..30 and a span over 25..40, only 25..30
        // is boxed, so wrapped code gets one rectangle per line.
        val drawStart = max(start, spanStart)
        val drawEnd = min(end, spanEnd)
        if (drawStart >= drawEnd) return
        // The x offset comes from measuring, with the passed paint, the line's text from its start
        // up to the clipped start.
        val prefixWidth = paint.measureText(text, start, drawStart)
        val content = paint.measureText(text, drawStart, drawEnd)
        val x = left + prefixWidth
        // Padding extends the box past both ends of the text, so the box is as wide as the content
        // plus twice the padding.
        val r = x + content + horizontalPadding
        val l = x - horizontalPadding
        // The height follows the font's ascent and descent around the baseline, not the line's top
        // and bottom, so extra line spacing stays uncovered.
        val t = baseline + paint.fontMetrics.ascent - verticalPadding
        val b = baseline + paint.fontMetrics.descent + verticalPadding
        if (r <= l) return
        rect.set(l, t, r, b)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)
    }

    companion object {
        private const val BACKGROUND_COLOR = 0xFFF5F5F5.toInt()
        private const val TEXT_COLOR = 0xFF333333.toInt()
    }
}
