/*
 * Reserves a blank left margin of 35dp per indentation level on every line of the paragraphs it
 * covers. Companion helpers let other code get the margin for a text range: they pick the largest
 * level among the spans that cover the whole range.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import com.zendarel.base.ext.dpToPx

/**
 * @param level indentation level; values below 1 count as 1
 * */
class MarkdownFirstLineIndentation(val level: Int = 1) : LeadingMarginSpan {

    companion object {
        const val maxLines = 3

        val indentWidth = 35f.dpToPx()

        /**
         * Example: level 3 gives three indentWidth; level 0 or below gives one.
         */
        @JvmStatic
        fun computeMargin(level: Int) = indentWidth * level.coerceAtLeast(1)

        /**
         * Returns the margin for the largest level among the spans covering the whole text range,
         * or 0 if there is none.
         * */
        @JvmStatic
        fun findMargin(spanned: Spanned?, start: Int, end: Int): Int {
            var margin = 0
            val maxLevel = findMaxLevel(spanned, start, end)
            if (maxLevel > 0) {
                margin = computeMargin(maxLevel)
            }
            return margin
        }

        @JvmStatic
        fun findMaxLevel(spanned: Spanned?, start: Int, end: Int): Int {
            // A null text, negative start, reversed range or start past the end all yield 0.
            if (spanned == null || start < 0 || end < start || start > spanned.length) {
                return 0
            }

            val endIndex = end.coerceAtMost(spanned.length)
            val spans = spanned.getSpans(start, endIndex, MarkdownFirstLineIndentation::class.java)
            // Spans that only partly overlap the range are ignored.
            return spans
                .filter { spannedIndent ->
                    spanned.getSpanStart(spannedIndent) <= start && spanned.getSpanEnd(spannedIndent) >= endIndex
                }
                .maxOfOrNull {
                    // Level 0 counts as 1, so any covering span yields a margin.
                    it.level.coerceAtLeast(1)
                } ?: 0
        }
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return computeMargin(level)
    }

    /**
     * Draws nothing, so the margin is empty space.
     */
    override fun drawLeadingMargin(c: Canvas?, p: Paint?, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence?, start: Int, end: Int, first: Boolean, layout: Layout?) {
    }
}
