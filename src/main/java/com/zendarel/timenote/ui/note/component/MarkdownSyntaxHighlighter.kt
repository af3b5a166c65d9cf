/*
 * Colors Markdown syntax in editable Android text by finding regex matches for headings, rules,
 * quotes, lists, images, links, bold and italic, then putting a foreground-color span over each
 * match. As a TextWatcher it removes its spans from the edited lines before a change. After the
 * change it removes all of its spans and recolors the whole text from fresh matches, and highlight
 * does the same on demand. A shared flag stops one of these passes from starting while another is
 * running. The companion also reports which syntax types cover a caret or selection, using the
 * same matches split into inline and whole-line scopes.
 */
package com.zendarel.timenote.ui.note.component

import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import java.util.regex.Pattern

/**
 * Each pass matches and recolors the full text, so its cost grows with the whole note rather than
 * with the edited line.
 */
class MarkdownSyntaxHighlighter : TextWatcher {

    enum class MatchScope { INLINE, LINE }
    enum class SyntaxType { HEADING, BOLD, ITALIC, HR, LIST, LINK, IMAGE, QUOTE }

    /**
     * One regex hit: the half-open range [start, end) plus the rule's type, color and scope; hits
     * from different rules may overlap or nest, such as bold inside a heading.
     */
    data class SyntaxMatch(
        val type: SyntaxType,
        val start: Int,
        val end: Int,
        val color: Int,
        val scope: MatchScope,
    )

    companion object {
        private const val headingColor = 0xFF223FFF.toInt()
        private const val quoteColor = 0xFF303E98.toInt()
        private const val textColor = 0xFF303E98.toInt()
        private const val ruleColor = 0xFF1534FC.toInt()
        private const val listColor = 0xFFC2185B.toInt()
        private const val imageColor = 0xFF303E98.toInt()
        private const val linkColor = 0xFF303E98.toInt()
        private const val boldColor = 0xFF303E98.toInt()

        private val headingPattern = Pattern.compile("^(#{1,6})\\s+(.+)", Pattern.MULTILINE)
        private val boldPattern = Pattern.compile("\\*\\*(.+?)\\*\\*")
        /**
         * The lookarounds reject asterisks that touch another asterisk, so the delimiters of
         * "**bold**" are not read as italic.
         */
        private val italicPattern = Pattern.compile("(?<!\\*)\\*(?!\\*)(.+?)(?<!\\*)\\*(?!\\*)")
        private val hrPattern = Pattern.compile("^(-{3,}|\\*{3,}|_{3,})\\s*$", Pattern.MULTILINE)
        private val taskListPattern = Pattern.compile("^(\\s*[-*+]\\s+\\[[ xX]\\])\\s+(.+)", Pattern.MULTILINE)
        private val orderedListPattern = Pattern.compile("^(\\s*\\d+[.)])\\s+(.+)", Pattern.MULTILINE)
        /**
         * The negative lookahead skips task items such as "- [x] done", which taskListPattern
         * already matches, so such a line does not also match here.
         */
        private val unorderedListPattern = Pattern.compile("^(\\s*[-*+])(?!\\s+\\[[ xX]\\])\\s+(.+)", Pattern.MULTILINE)
        private val imagePattern = Pattern.compile("!\\[([^\\]]*)\\]\\([^)]*\\)")
        /**
         * The lookbehind keeps "![alt](src)" from also counting as a link, leaving it to
         * imagePattern.
         */
        private val linkPattern = Pattern.compile("(?<!!)\\[([^\\]]*)\\]\\([^)]*\\)")
        private val quotePattern = Pattern.compile("^(>+)[ \\t]*(.*)", Pattern.MULTILINE)

        private data class SyntaxRule(
            val type: SyntaxType,
            val pattern: Pattern,
            val color: Int,
            val scope: MatchScope,
        )

        private data class LineRange(
            val start: Int,
            val end: Int,
            val hasVisibleContent: Boolean,
        )

        /**
         * findMatches applies the rules in this order, so spans are set in this order too; scope
         * decides whether findSyntaxTypes tests a hit against the caret or against whole lines.
         */
        private val rules = listOf(
            SyntaxRule(SyntaxType.HEADING, headingPattern, headingColor, MatchScope.LINE),
            SyntaxRule(SyntaxType.HR, hrPattern, ruleColor, MatchScope.LINE),
            SyntaxRule(SyntaxType.QUOTE, quotePattern, quoteColor, MatchScope.LINE),
            SyntaxRule(SyntaxType.LIST, taskListPattern, listColor, MatchScope.LINE),
            SyntaxRule(SyntaxType.LIST, orderedListPattern, listColor, MatchScope.LINE),
            SyntaxRule(SyntaxType.LIST, unorderedListPattern, listColor, MatchScope.LINE),
            SyntaxRule(SyntaxType.IMAGE, imagePattern, imageColor, MatchScope.INLINE),
            SyntaxRule(SyntaxType.LINK, linkPattern, linkColor, MatchScope.INLINE),
            SyntaxRule(SyntaxType.BOLD, boldPattern, boldColor, MatchScope.INLINE),
            SyntaxRule(SyntaxType.ITALIC, italicPattern, textColor, MatchScope.INLINE),
        )

        private fun lineRanges(text: CharSequence, start: Int, end: Int): List<LineRange> {
            if (text.isEmpty()) return emptyList()

            val normalizedEnd = if (start == end) start else (end - 1).coerceAtLeast(start)
            val rangeEnd = normalizedEnd.coerceIn(0, text.length)

            var lineStart = start.coerceIn(0, text.length)
            // Walks back to the first character of the line that holds start.
            while (lineStart > 0 && text[lineStart - 1] != '\n') {
                lineStart--
            }

            val ranges = mutableListOf<LineRange>()
            // "<=" lets an empty last line after a trailing newline be listed, with start and end
            // both equal to the length.
            while (lineStart <= text.length) {
                var lineEnd = lineStart
                while (lineEnd < text.length && text[lineEnd] != '\n') {
                    lineEnd++
                }

                ranges += LineRange(
                    start = lineStart,
                    end = lineEnd,
                    hasVisibleContent = text.subSequence(lineStart, lineEnd).isNotBlank(),
                )

                // Stops after the line that reaches rangeEnd, or at the end of the text.
                if (lineEnd >= text.length || lineEnd >= rangeEnd) break
                lineStart = lineEnd + 1
            }
            return ranges
        }

        /**
         * Returns all hits, overlaps included, grouped by rule order and in text order within each
         * rule; empty text gives an empty list.
         */
        fun findMatches(text: CharSequence): List<SyntaxMatch> {
            if (text.isEmpty()) return emptyList()

            val matches = mutableListOf<SyntaxMatch>()

            val input = text.toString()
            for (rule in rules) {
                val matcher = rule.pattern.matcher(input)
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    // Drops zero-length or out-of-range hits so no empty span is set.
                    if (start < 0 || end <= start || end > input.length) continue

                    matches += SyntaxMatch(
                        type = rule.type,
                        start = start,
                        end = end,
                        color = rule.color,
                        scope = rule.scope,
                    )
                }
            }
            return matches
        }

        /**
         * A caret (start == end) counts only when strictly inside a match, so a caret right at
         * either edge is outside; a selection counts only when one match contains all of it.
         */
        private fun isInsideRule(
            matches: List<SyntaxMatch>,
            start: Int,
            end: Int,
        ): Boolean {
            return if (start == end) {
                matches.any { match -> start > match.start && start < match.end }
            } else {
                matches.any { match -> start >= match.start && end <= match.end }
            }
        }

        /**
         * True when every non-blank line the range touches is spanned end to end by a single
         * match; blank lines between two quote lines need no match.
         */
        private fun allLinesCovered(
            text: CharSequence,
            matches: List<SyntaxMatch>,
            start: Int,
            end: Int,
        ): Boolean {
            val lines = lineRanges(text, start, end).filter { it.hasVisibleContent }
            // A range over blank lines only reports no line syntax.
            if (lines.isEmpty()) return false

            return lines.all { line ->
                matches.any { match -> match.start <= line.start && match.end >= line.end }
            }
        }

        /**
         * Bounds are clamped to the text; the result follows SyntaxType declaration order, because
         * types are visited in that order and the set keeps insertion order.
         */
        fun findSyntaxTypes(
            text: CharSequence,
            start: Int,
            end: Int,
        ): Set<SyntaxType> {
            if (text.isEmpty()) return emptySet()

            val safeStart = start.coerceIn(0, text.length)
            val safeEnd = end.coerceIn(0, text.length)
            val matches = findMatches(text)
            if (matches.isEmpty()) return emptySet()

            val result = linkedSetOf<SyntaxType>()
            // A type is added if its inline hits surround the range or its line hits cover every
            // visible line, so the three LIST patterns are checked as one group.
            SyntaxType.values().forEach { type ->
                val value = matches.filter { it.type == type }
                val inlineMatches = value.filter { it.scope == MatchScope.INLINE }
                val lineMatches = value.filter { it.scope == MatchScope.LINE }

                if (inlineMatches.isNotEmpty() && isInsideRule(inlineMatches, safeStart, safeEnd)) {
                    result += type
                }
                if (lineMatches.isNotEmpty() && allLinesCovered(text, lineMatches, safeStart, safeEnd)) {
                    result += type
                }
            }

            return result
        }
    }

    /**
     * Set while applySpans runs; highlight calls and text callbacks that arrive meanwhile return
     * at once.
     */
    private var applyingChange = false

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 不在此处清变动行的 span，
        // 在 afterTextChanged 统一 remove + apply。
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (s == null || applyingChange) return
        val editable = s as? Editable ?: return

        // 清除被替换文本所在行的样式。
        val lineStart = s.lastIndexOf('\n', start - 1).let { if (it < 0) 0 else it + 1 }
        // Widens the replaced range [start, start+count) to whole lines, from just after the
        // previous newline (or 0) to the next newline (or the end); with "ab\ncd", start 4 and
        // count 1, this gives 3..5.
        val lineEnd = s.indexOf('\n', start + count).let { if (it < 0) s.length else it }

        val spans = editable.getSpans(lineStart, lineEnd, MarkdownColorSpan::class.java)
        for (span in spans) {
            editable.removeSpan(span)
        }
    }

    /**
     * Rebuilds every highlight once the edit is in place, so lines merged or split by the edit are
     * matched against the new text.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s == null || applyingChange) return
        applyingChange = true
        try {
            applySpans(s)
        } finally {
            applyingChange = false
        }
    }

    /**
     * 高亮整个文本
     */
    fun highlight(editable: Editable?) {
        if (editable == null || applyingChange) return
        applyingChange = true
        try {
            applySpans(editable)
        } finally {
            applyingChange = false
        }
    }

    /**
     * 核心高亮逻辑
     */
    private fun applySpans(editable: Editable) {
        // 移除所有已有的颜色 span
        val colorSpans = editable.getSpans(0, editable.length, MarkdownColorSpan::class.java)
        // Only MarkdownColorSpan instances are fetched, so other spans on the text stay, including
        // plain ForegroundColorSpans.
        for (span in colorSpans) {
            editable.removeSpan(span)
        }

        // With SPAN_EXCLUSIVE_EXCLUSIVE a span does not grow when text is typed at its edges; the
        // next pass computes it again in any case.
        findMatches(editable).forEach { match ->
            editable.setSpan(
                MarkdownColorSpan(match.color),
                match.start,
                match.end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    /**
     * 标记 span，用于区分由 highlighter 设置的颜色 span 和用户设置的其他 span
     */
    class MarkdownColorSpan(color: Int) : android.text.style.ForegroundColorSpan(color)
}
