/*
 * Manages heading markup in an Editable as three spans set over the same range: a marker carrying
 * the level, a bold StyleSpan, and an AbsoluteSizeSpan in dp taken from the level table. Applying
 * a heading widens a position to its whole line, gives an empty line a placeholder character,
 * removes earlier heading spans inside the line, and then sets the new three. Reading the level
 * inspects the characters around a cursor, or finds a marker covering a selection. After edits,
 * the update pass finds markers that now contain a newline, removes all three spans, and
 * re-applies them to the first non-empty line only. A line walker reports non-empty segments
 * between newlines.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Typeface
import android.text.Editable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import com.zendarel.timenote.data.CommonChar

/**
 * Markdown 标题行属性块。
 *
 * 用 `level` 区分标题级别；粗体与绝对字号由单独的 StyleSpan、AbsoluteSizeSpan 承载。
 */
class MarkdownHeadLineSpan(var level: Int = 0) {
    companion object {
        /**
         * Levels 1 to 4 map to 26, 22, 20 and 18, the same 18..26 band the removal steps match, so
         * sizes set here are the ones later cleared. Other levels fall back to 16.
         */
        fun headingTextSize(level: Int): Int = when (level) {
            1 -> 26
            2 -> 22
            3 -> 20
            4 -> 18
            5 -> 16
            6 -> 14
            else -> 16
        }

        fun getLevelAt(editable: Editable, start: Int, end: Int): Int {
            // Empty text always reads as level 0.
            if (editable.isEmpty()) return 0
            // For a cursor, the probes run in order (the character before, then the one before
            // that, then the one after), and the first zero-length-free marker found wins.
            if (start == end) {
                if (start > 0) {
                    editable.getSpans(start - 1, start, MarkdownHeadLineSpan::class.java)
                        .findLast { editable.getSpanStart(it) != editable.getSpanEnd(it) }
                        ?.let { return it.level }
                }
                // The second step back is skipped when the preceding character is a newline, so a
                // cursor at the start of a line does not pick up the previous line's heading.
                if (start > 1 && editable[start - 1] != '\n') {
                    editable.getSpans(start - 2, start - 1, MarkdownHeadLineSpan::class.java)
                        .findLast { editable.getSpanStart(it) != editable.getSpanEnd(it) }
                        ?.let { return it.level }
                }
                if (start < editable.length) {
                    editable.getSpans(start, start + 1, MarkdownHeadLineSpan::class.java)
                        .findLast { editable.getSpanStart(it) != editable.getSpanEnd(it) }
                        ?.let { return it.level }
                }
                return 0
            }
            // For a selection, only a non-empty marker covering the whole selection counts. A
            // selection spanning a heading and a plain line gets 0.
            editable.getSpans(start, end, MarkdownHeadLineSpan::class.java)
                .forEach {
                    if (editable.getSpanStart(it) <= start &&
                        editable.getSpanEnd(it) >= end &&
                        editable.getSpanStart(it) != editable.getSpanEnd(it)
                    ) {
                        return it.level
                    }
                }
            return 0
        }

        /** 保证标题编辑态至少存在一个行属性字符，避免空行无法应用 Span。 */
        fun applyHeadLine(editable: Editable, pos: Int, level: Int): Boolean {
            // Only levels 1 to 4 are applied; any other level leaves the text untouched and
            // returns false.
            if (level !in 1..4) return false
            var start = pos
            // Scans outwards to the enclosing newlines. In "ab\ncd" with pos 4, the line is 3..5.
            while (start > 0 && editable[start - 1] != '\n') start--
            var end = pos
            while (end < editable.length && editable[end] != '\n') end++
            if (start >= end) {
                editable.insert(start, CommonChar.PH_Zero)
                // Moves the end past the inserted placeholder, so the new spans cover at least one
                // character.
                end = start + CommonChar.PH_Zero.length
            }
            // Only markers lying entirely inside the line with a non-zero level are removed.
            // Markers reaching past the line are left in place.
            editable.getSpans(start, end, MarkdownHeadLineSpan::class.java).forEach {
                if (it.level != 0 &&
                    editable.getSpanStart(it) >= start &&
                    editable.getSpanEnd(it) <= end
                ) {
                    editable.removeSpan(it)
                }
            }
            // Every bold StyleSpan inside the line is removed, whether or not a heading set it,
            // before a fresh one is added.
            editable.getSpans(start, end, StyleSpan::class.java).forEach {
                if (it.style == Typeface.BOLD &&
                    editable.getSpanStart(it) >= start &&
                    editable.getSpanEnd(it) <= end
                ) {
                    editable.removeSpan(it)
                }
            }
            editable.getSpans(start, end, AbsoluteSizeSpan::class.java).forEach {
                if (it.size in 18..26 &&
                    editable.getSpanStart(it) >= start &&
                    editable.getSpanEnd(it) <= end
                ) {
                    editable.removeSpan(it)
                }
            }
            // Exclusive-exclusive flags keep text typed at either edge of the line out of the
            // heading.
            editable.setSpan(MarkdownHeadLineSpan(level), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            editable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            editable.setSpan(
                AbsoluteSizeSpan(headingTextSize(level), true),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return true
        }

        /** 标题 Span 跨越多行时将其移除，并只在第一段非空行上重新应用。 */
        fun updateHeadLines(editable: Editable, start: Int, end: Int) {
            // Widens the edited range by one character on each side, clamped to the text. With
            // start 5, end 8 and length 7, the search covers 4..7.
            val rangeStart = (start - 1).coerceIn(0, editable.length)
            val rangeEnd = (end + 1).coerceIn(rangeStart, editable.length)
            editable.getSpans(rangeStart, rangeEnd, MarkdownHeadLineSpan::class.java)
                .forEach { span ->
                    val level = span.level
                    if (level !in 1..4) return@forEach
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    // A detached marker reports -1, so it is skipped.
                    if (spanStart < 0 || spanEnd > editable.length) return@forEach
                    if (containsNewline(editable, spanStart, spanEnd)) {
                        editable.removeSpan(span)
                        // Bold and size spans are removed only when they lie within the old
                        // marker's range, matching the three spans applyHeadLine set together.
                        val replacementSpans = editable
                            .getSpans(spanStart, spanEnd, StyleSpan::class.java)
                            .filter { styleSpan ->
                                styleSpan.style == Typeface.BOLD &&
                                    editable.getSpanStart(styleSpan) >= spanStart &&
                                    editable.getSpanEnd(styleSpan) <= spanEnd
                            }
                        replacementSpans.forEach { styleSpan -> editable.removeSpan(styleSpan) }
                        editable.getSpans(spanStart, spanEnd, AbsoluteSizeSpan::class.java)
                            .forEach {
                                if (it.size in 18..26 &&
                                    editable.getSpanStart(it) >= spanStart &&
                                    editable.getSpanEnd(it) <= spanEnd
                                ) {
                                    editable.removeSpan(it)
                                }
                            }
                        var startIndex = spanStart
                        var appliedAny = false
                        // Only the first non-empty segment before a newline gets the heading.
                        // Later segments lose it, and leading empty segments are skipped. For a
                        // marker over "Title\nMore" at 0..10, the spans are re-set on 0..5.
                        for (i in spanStart until spanEnd) {
                            if (editable[i] == '\n') {
                                if (i > startIndex && !appliedAny) {
                                    editable.setSpan(
                                        MarkdownHeadLineSpan(level),
                                        startIndex,
                                        i,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    editable.setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        startIndex,
                                        i,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    editable.setSpan(
                                        AbsoluteSizeSpan(headingTextSize(level), true),
                                        startIndex,
                                        i,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    appliedAny = true
                                }
                                startIndex = i + 1
                            }
                        }
                        // Covers the text after the last newline when no earlier segment
                        // qualified. For a marker over "\nTitle" at 0..6, the spans go on 1..6.
                        if (spanEnd > startIndex && !appliedAny) {
                            editable.setSpan(
                                MarkdownHeadLineSpan(level),
                                startIndex,
                                spanEnd,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            editable.setSpan(
                                StyleSpan(Typeface.BOLD),
                                startIndex,
                                spanEnd,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            editable.setSpan(
                                AbsoluteSizeSpan(headingTextSize(level), true),
                                startIndex,
                                spanEnd,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
        }

        private fun containsNewline(editable: Editable, start: Int, end: Int): Boolean {
            for (i in start until end) if (editable[i] == '\n') return true
            return false
        }

        /**
         * Calls the block with each non-empty segment in [start, end), excluding newlines. For
         * "a\n\nb" over 0..4, it gets (0,1) and (3,4).
         */
        fun forEachLine(editable: Editable, start: Int, end: Int, block: (Int, Int) -> Unit) {
            var lineStart = start
            for (i in start until end) {
                if (editable[i] == '\n') {
                    if (i > lineStart) block(lineStart, i)
                    lineStart = i + 1
                }
            }
            if (end > lineStart) block(lineStart, end)
        }
    }
}
