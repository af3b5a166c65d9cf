/*
 * Replaces its text range with the footnote number, drawn smaller and raised, and forwards taps to
 * one listener shared by every instance. Sizing and drawing each rebuild a private paint from the
 * base paint with the text scaled to 0.62, so both use the same size. The reported width is the
 * number's width plus one dp of padding on each side, rounded up.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getColorCompat
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import java.lang.ref.WeakReference
import kotlin.math.ceil

/**
 * 脚注引用角标的自定义 [ReplacementSpan]。
 */
class MarkdownFootnoteRefSpan(val number: Int) : ReplacementSpan(), LabeledAction {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onTrigger() {
        // Invokes the shared listener with this span's number. Nothing happens when no listener is
        // set or its lambda has been collected.
        clickListener?.get()?.invoke(number)
    }

    override fun getLabel() = "MarkdownFootnoteRefSpan"

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        basePaint: Paint,
    ) {
        applyPaint(basePaint)
        // Ascent is negative, so this lifts the baseline by 40% of the base font's ascent: with an
        // ascent of -40, the number sits 16 px above the line's baseline.
        val baseline = y + basePaint.ascent() * 0.4f
        // Drawing starts after the left padding that is counted in the width.
        canvas.drawText(number.toString(), x + PADDING, baseline, paint)
    }

    private var width = 0

    private fun applyPaint(basePaint: Paint) {
        this.paint.set(basePaint)
        paint.textSize = basePaint.textSize * TEXT_SCALE
        paint.color = TimeNoteApp.appContext.getColorCompat(R.color.markdown_footnote)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fontMetrics: Paint.FontMetricsInt?,
    ): Int {
        applyPaint(paint)
        width = ceil(this.paint.measureText(number.toString()) + PADDING * 2f).toInt()
        fontMetrics?.let {
            // Metrics come from the base paint, not the scaled one, so the line keeps the height
            // of the surrounding text.
            val metrics = paint.fontMetricsInt
            it.ascent = metrics.ascent
            it.descent = metrics.descent
            it.top = metrics.top
            it.bottom = metrics.bottom
        }
        return width
    }

    companion object {
        private const val TEXT_SCALE = 0.62f
        private val PADDING = dpToPx(1f)
        /**
         * Held weakly, so the caller must keep its own reference to the lambda. Each call replaces
         * the listener for all spans, and null clears it.
         */
        private var clickListener: WeakReference<((Int) -> Unit)>? =
            null

        fun setClickListener(listener: ((Int) -> Unit)?) {
            clickListener = listener?.let { WeakReference(it) }
        }
    }
}
