/*
 * Draws a fenced code block as one rounded, bordered panel behind its lines, and sets the code
 * text to a fixed size, color and default typeface. It works through three span roles. For
 * measuring and drawing, applyTextStyle sets the text style. chooseHeight adds vertical padding
 * above the first line and below the last, plus a leading offset from MarkdownTableSpan when not
 * compact. drawBackground paints each line's slice so the slices join into one box. Both
 * chooseHeight and drawBackground find the first and last line by comparing the line range with
 * the span's own bounds, so the span only acts when attached to a Spanned.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Spanned
import android.text.TextPaint
import android.text.style.LineBackgroundSpan
import android.text.style.LineHeightSpan
import android.text.style.MetricAffectingSpan
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.spToPx

/**
 * When [compact] is true, the leading offset of [MarkdownTableSpan] is not added above the first line.
 */
class MarkdownCodeBlockSpan(val fenceChar: Char = '`', val infoString: String = "",
                            val fenceLength: Int = 3, val compact: Boolean = false) :
    MetricAffectingSpan(), LineBackgroundSpan, LineHeightSpan {

    companion object {
        /**
         * Horizontal amount the box grows past the layout edges when no clip bounds exist; in
         * non-compact mode it is also subtracted from horizontalInset.
         */
        val padding = 6f.dpToPx()

        val textSize = 14f.spToPx()
        const val textColor = 0xFF333333.toInt()
        /**
         * ARGB colors used by fillPaint and strokePaint.
         */
        const val backgroundColor = 0x0A000000
        const val borderColor = 0x2E000000
    }

    /**
     * Compact mode gets more vertical padding (8dp against 6dp) but a smaller horizontal inset
     * (4dp against 8dp).
     */
    private val verticalPadding =
        if (compact) 8f.dpToPx() else 6f.dpToPx()

    private val horizontalInset = if (compact) 4f.dpToPx() else 8f.dpToPx()

    /**
     * How far the last line's background reaches below the text descent. In both modes this is
     * verticalPadding, the same space chooseHeight reserved.
     */
    private val verticalOffset: Float
        get() = verticalPadding.toFloat()

    private val cornerRadius = 8f.spToPx()

    /**
     * Scratch objects reused by every drawBackground call instead of being allocated for each
     * line.
     */
    private val rect = RectF()

    private val clipRect = Rect()

    private val path = Path()

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = backgroundColor
        style = Paint.Style.FILL
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = borderColor
        style = Paint.Style.STROKE
        strokeWidth = 0.5f.spToPx()
    }

    /**
     * Used only to read font metrics in drawBackground, so the last line's bottom follows the code
     * text size set in applyTextStyle.
     */
    private val textPaint = TextPaint().apply {
        typeface = Typeface.DEFAULT
        textSize = MarkdownCodeBlockSpan.textSize
    }

    /**
     * Clearing bgColor stops another span's text background from painting over the panel;
     * measuring and drawing share this so widths match what is drawn.
     */
    private fun applyTextStyle(paint: TextPaint) {
        paint.bgColor = 0
        paint.typeface = Typeface.DEFAULT
        paint.color = textColor
        paint.textSize = textSize
    }

    /** Extra space above the first line; none in compact mode. */
    fun leadingOffset(start: Int, text: CharSequence): Int {
        // Returns the same amount that chooseHeight subtracts from the first line's ascent and
        // drawBackground adds to the box top.
        if (compact) {
            return 0
        }
        return MarkdownTableSpan.computeIndentWidth(start, text)
    }

    override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanStartV: Int,
                              v: Int, fm: Paint.FontMetricsInt) {
        // Without a Spanned the span cannot find its own range, so the metrics stay unchanged; a
        // detached or empty span does the same.
        val spanned = text as? Spanned ?: return
        val spanStart = spanned.getSpanStart(this)
        val spanEnd = spanned.getSpanEnd(this)
        if (spanStart < 0 || spanEnd <= spanStart) {
            return
        }

        val isFirstLine = start <= spanStart
        val isLastLine = end >= spanEnd

        if (isFirstLine) {
            // Example: ascent -20 with verticalPadding 18 gives -38; in non-compact mode an indent
            // width of 40 then gives -78.
            fm.ascent -= verticalPadding
            val base = fm.ascent
            fm.ascent = if (compact) {
                base
            } else {
                base - MarkdownTableSpan.computeIndentWidth(spanStart, text)
            }
            fm.top = fm.ascent
        }
        if (isLastLine) {
            fm.descent += verticalPadding
            fm.bottom = fm.descent
        }
        // Runs for middle lines too, so every line is exactly ascent to descent and extra top or
        // bottom space is dropped, keeping the drawn slices flush.
        fm.top = fm.ascent
        fm.bottom = fm.descent
    }

    override fun updateDrawState(textPaint: TextPaint) {
        applyTextStyle(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyTextStyle(textPaint)
    }

    override fun drawBackground(canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int,
                                baseline: Int, bottom: Int, text: CharSequence,
                                start: Int, end: Int, lnum: Int) {
        val spanned = text as? Spanned ?: return
        val spanStart = spanned.getSpanStart(this)
        val spanEnd = spanned.getSpanEnd(this)
        if (spanStart < 0 || spanEnd <= spanStart) {
            return
        }
        // Lines that do not overlap the span draw nothing.
        if (end <= spanStart || start >= spanEnd) {
            return
        }

        val isFirstLine = start <= spanStart
        val isLastLine = end >= spanEnd
        val isSingle = isFirstLine && isLastLine

        val textMetrics = textPaint.fontMetrics
        // The leading offset reserved in chooseHeight stays outside the box, while the vertical
        // padding stays inside it.
        val offset = if (isFirstLine && !compact) {
            MarkdownTableSpan.computeIndentWidth(spanStart, text)
        } else 0

        val topY = if (isFirstLine) (top + offset).toFloat() else top.toFloat()
        // The last line stops at baseline plus code descent plus verticalOffset, matching the
        // descent chooseHeight extended; other lines reach the line bottom so they touch the next
        // slice.
        val bottomY = if (isLastLine) baseline + textMetrics.descent + verticalOffset else bottom.toFloat()
        val leftX: Float
        val rightX: Float
        // getClipBounds returns false for an empty clip; then the box uses the layout edges
        // widened by padding.
        if (!canvas.getClipBounds(clipRect)) {
            leftX = (left - padding).toFloat()
            rightX = (right + padding).toFloat()
        } else if (!compact) {
            // Example: an 8dp inset minus 6dp padding leaves the box 2dp inside each clip edge.
            val inset = (horizontalInset - padding).toFloat()
            leftX = clipRect.left + inset
            rightX = clipRect.right - inset
        } else {
            leftX = clipRect.left.toFloat()
            rightX = clipRect.right.toFloat()
        }

        rect.set(leftX, topY, rightX, bottomY)

        // A stroke is centered on its path, so insetting by half its width keeps the outline
        // inside the fill.
        val strokeHalf = strokePaint.strokeWidth / 2f
        when {
            isSingle -> {
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)
                rect.inset(strokeHalf, strokeHalf)
                // The radius shrinks by the same amount so the outline curve follows the fill
                // curve; it is clamped at 0.
                val strokeRadius = (cornerRadius - strokeHalf).coerceAtLeast(0f)
                canvas.drawRoundRect(rect, strokeRadius, strokeRadius, strokePaint)
            }

            isFirstLine -> drawTopRounded(canvas, rect, strokeHalf)
            isLastLine -> drawBottomRounded(canvas, rect, strokeHalf)
            else -> {
                // Middle slices draw only side borders, so no horizontal seams appear between
                // lines.
                canvas.drawRect(rect, fillPaint)
                val l = rect.left + strokeHalf
                val r = rect.right - strokeHalf
                canvas.drawLine(l, rect.top, l, rect.bottom, strokePaint)
                canvas.drawLine(r, rect.top, r, rect.bottom, strokePaint)
            }
        }
    }

    private fun drawTopRounded(canvas: Canvas, bounds: RectF, stroke: Float) {
        path.reset()
        // The radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners are rounded.
        path.addRoundRect(
            bounds, floatArrayOf(
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                0f, 0f, 0f, 0f
            ), Path.Direction.CW
        )
        canvas.drawPath(path, fillPaint)

        val l = bounds.left + stroke
        val r = bounds.right - stroke
        val t = bounds.top + stroke
        val b = bounds.bottom
        val radius = (cornerRadius - stroke).coerceAtLeast(0f)

        // An open outline with no bottom edge, so it joins the side lines of the slice below;
        // quadratic curves stand in for the corner arcs.
        path.reset()
        path.moveTo(l, b)
        path.lineTo(l, t + radius)
        path.quadTo(l, t, l + radius, t)
        path.lineTo(r - radius, t)
        path.quadTo(r, t, r, t + radius)
        path.lineTo(r, b)
        canvas.drawPath(path, strokePaint)
    }

    private fun drawBottomRounded(canvas: Canvas, bounds: RectF, stroke: Float) {
        path.reset()
        // Mirror of drawTopRounded: only the bottom corners are rounded, and the outline leaves
        // the top open to join the slice above.
        path.addRoundRect(
            bounds, floatArrayOf(
                0f, 0f, 0f, 0f,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius
            ), Path.Direction.CW
        )
        canvas.drawPath(path, fillPaint)

        val l = bounds.left + stroke
        val r = bounds.right - stroke
        val t = bounds.top
        val b = bounds.bottom - stroke
        val radius = (cornerRadius - stroke).coerceAtLeast(0f)

        path.reset()
        path.moveTo(l, t)
        path.lineTo(l, b - radius)
        path.quadTo(l, b, l + radius, b)
        path.lineTo(r - radius, b)
        path.quadTo(r, b, r, b - radius)
        path.lineTo(r, t)
        canvas.drawPath(path, strokePaint)
    }
}
