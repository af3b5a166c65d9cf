/*
 * Marks a footnote paragraph: it reserves a 64dp leading margin and draws "N." right-aligned in it
 * on the paragraph's first line. While drawing, the span also checks itself. If its bounds no
 * longer match the paragraph found through the layout, it removes itself. It then reattaches a
 * fresh span over the current paragraph only when the line starts with the zero-width-space
 * marker. The span acts only on a SpannableStringBuilder, and the paragraph start comes from
 * MarkdownQuoteSpan helpers.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.dpToPx
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp

class MarkdownFootnoteSpan(val number: Int) : IndentMarginSpan {

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textSize = 16f.dpToPx().toFloat()
        // The color is read through TimeNoteApp.instance, so the application must exist before a
        // span is built.
        color = TimeNoteApp.instance.getColorCompat(R.color.markdown_footnote)
    }

    companion object {
        /**
         * A paragraph counts as a footnote start only when its first character is this marker.
         */
        const val zeroWidthSpace = '\u200b'

        /**
         * In dp; indentWidthPx holds the pixel value used for the margin and the label position.
         */
        const val indentWidth = 64

        private val labelPadding = 10f.dpToPx().toFloat()

        private val indentWidthPx = indentWidth.toFloat().dpToPx().toFloat()
    }

    /**
     * from is a line index; returns the end of the first line from there whose text ends in a
     * newline, so the newline is included; otherwise the last line's end, or the text length if no
     * lines remain.
     */
    fun findParagraphEnd(layout: Layout, text: CharSequence, from: Int): Int {
        var end = text.length
        for (line in from until layout.lineCount) {
            end = layout.getLineEnd(line)
            if (end > 0 && text[end - 1] == '\n') {
                break
            }
        }
        return end
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return indentWidthPx.toInt()
    }

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean,
        layout: Layout,
    ) {
        // The label and the check run once per paragraph, on its first line.
        if (!first) return
        if (text !is SpannableStringBuilder) return

        val spanStart = text.getSpanStart(this)
        val spanEnd = text.getSpanEnd(this)
        val line = MarkdownQuoteSpan.getLineIndexAt(layout, start)
        val currentParStart = MarkdownQuoteSpan.findParagraphStart(layout, text, line)
        val currentParEnd = findParagraphEnd(layout, text, line)
        // A mismatch means edits moved the paragraph bounds, so the span is rebuilt over the
        // current paragraph.
        if (currentParStart != spanStart || currentParEnd != spanEnd) {
            text.removeSpan(this)

            val isParagraphStart = start < text.length && text[start] == zeroWidthSpace
            if (!isParagraphStart) {
                return
            }

            text.setSpan(MarkdownFootnoteSpan(number),
                currentParStart, currentParEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val isParagraphStart = text.isNotEmpty() && start < text.length && text[start] == zeroWidthSpace
        if (isParagraphStart) {
            val label = "$number."
            // The label's right edge sits labelPadding short of the margin; example: a 192px
            // margin, a 30px label and 30px padding give x = 132, clamped at 0. The x argument is
            // not used.
            c.drawText(label, (indentWidthPx.toInt() - labelPaint.measureText(label) - labelPadding).coerceAtLeast(0f),
                baseline.toFloat(), labelPaint)
        } else {
            // A first line without the marker loses the span entirely.
            text.removeSpan(this)
        }
    }
}
