/*
 * Rewrites Markdown into one consistent dialect before it is used: line endings become "\n",
 * setext headings become ATX headings, table rows are rebuilt with uniform pipes, and "+" list
 * markers, thematic breaks and ATX headings are made canonical. Underscore and single-tilde
 * emphasis aliases become asterisk and double-tilde forms, and non-numeric footnote labels become
 * numbers. Work runs in two passes. normalizeBlocks walks the lines with a small state machine
 * that tracks the open code fence, then normalizeFootnoteIds rescans the joined result. Both
 * passes copy fenced code lines and inline code spans unchanged, and the object holds no mutable
 * state.
 */
package com.zendarel.timenote.ui.note.component

object MarkdownCompatibilityNormalizer {
    fun normalize(markdown: String): String {
        if (markdown.isEmpty()) return markdown
        // "\r\n" must be replaced before a lone '\r'; in the other order each Windows line ending
        // would turn into two newlines and add blank lines.
        return markdown
            .replace("\r\n", "\n")
            .replace('\r', '\n')
            .split('\n')
            .normalizeBlocks()
            .normalizeFootnoteIds()
    }

    /**
     * Each iteration consumes one line, two lines for a setext heading, or a whole table. Checks
     * run in a fixed priority: open fence, fence opener, setext heading, table, then per-line
     * rewrites. Because the fence checks come first, code block contents never reach any rewrite.
     */
    private fun List<String>.normalizeBlocks(): String {
        val lines = ArrayList<String>()
        // Non-null while inside a fenced block; it holds the opener's marker and run length so
        // that only a matching closer ends the block.
        var activeFence: Fence? = null
        var index = 0

        while (index < size) {
            val line = this[index]
            val fence = activeFence
            if (fence != null) {
                lines += line
                // A fence that is never closed runs to the end of the input, so every remaining
                // line is copied verbatim.
                if (line.isFenceClosing(fence)) activeFence = null
                index++
                continue
            }

            val openedFence = line.parseFenceOpen()
            if (openedFence != null) {
                lines += line
                activeFence = openedFence
                index++
                continue
            }

            // A paragraph line followed by a setext underline becomes an ATX heading.
            val setextLevel = getOrNull(index + 1)?.parseSetextLevel()
            // Example: "Title" followed by "===" becomes "# Title", and "Sub" followed by "--"
            // becomes "## Sub". The underline line is dropped. The paragraph check keeps list
            // items, headings and similar lines above an underline from being promoted.
            if (setextLevel != null && line.isParagraphLine()) {
                val prefix = line.takeWhile { it == ' ' || it == '\t' }
                val text = line.trim().normalizeInlineAliases()
                lines += "$prefix${"#".repeat(setextLevel)} $text"
                index += 2
                continue
            }

            // Null unless this line and the next form a header/separator pair; otherwise this is
            // the exclusive end index of the table.
            val tableEnd = findTableEnd(index)
            if (tableEnd != null) {
                for (tableIndex in index until tableEnd) {
                    lines += this[tableIndex].normalizeTableRow()
                }
                index = tableEnd
                continue
            }

            lines += line.normalizeLine()
            index++
        }

        return lines.joinToString("\n")
    }

    /**
     * Example: header "a | b", separator "--- | :-:", then body rows. The result is the index of
     * the first line after the table. Header and separator must have the same cell count, but body
     * rows are not checked for count.
     */
    private fun List<String>.findTableEnd(start: Int): Int? {
        val header = getOrNull(start)?.splitTableRow() ?: return null
        val separator = getOrNull(start + 1)?.splitTableRow() ?: return null
        if (header.isEmpty() || header.size != separator.size) return null
        if (!separator.all { tableSeparator.matches(it.trim()) }) return null

        var index = start + 2
        while (index < size) {
            val line = this[index]
            // The table ends at a blank line, a fence opener, or a line with no pipe outside code.
            if (line.isBlank() || line.parseFenceOpen() != null || line.splitTableRow() == null) break
            index++
        }

        return index
    }

    /**
     * Trims first, so " === " counts. The result is 1 for all '=', or 2 for two or more '-' other
     * than exactly "---". That leaves "---" and a lone "-" to the thematic-break and list
     * handling.
     */
    private fun String.parseSetextLevel(): Int? {
        val line = trim()
        if (line.isEmpty()) return null
        return when {
            line.all { it == '=' } -> 1
            line.length > 1 && line.all { it == '-' } && line != "---" -> 2
            else -> null
        }
    }

    /**
     * Opener rule: at most three leading spaces, then three or more backticks or tildes. Example:
     * "```kotlin" gives Fence('`', 3), "````" gives length 4, and "``" gives null. Four spaces
     * stop the indent loop at 4 and yield null. A leading tab also yields null, because the marker
     * check then sees '\t'.
     */
    private fun String.parseFenceOpen(): Fence? {
        var indent = 0
        while (indent < length && this[indent] == ' ' && indent < 4) indent++
        if (indent > 3 || indent >= length) return null

        val marker = this[indent]
        if (marker != '`' && marker != '~') return null

        var endIndex = indent
        while (endIndex < length && this[endIndex] == marker) endIndex++
        val markerLength = endIndex - indent
        if (markerLength < 3) return null
        // A backtick fence whose text after the run contains another backtick is not an opener.
        if (marker == '`' && substring(endIndex).contains('`')) return null
        return Fence(marker = marker, length = markerLength)
    }

    /**
     * A closer uses the same marker with a run at least as long as the opener's and only
     * whitespace after it; a block opened with "````" is not closed by "```".
     */
    private fun String.isFenceClosing(fence: Fence): Boolean {
        var indent = 0
        while (indent < length && this[indent] == ' ' && indent < 4) indent++
        if (indent > 3 || indent >= length || this[indent] != fence.marker) return false

        var endIndex = indent
        while (endIndex < length && this[endIndex] == fence.marker) endIndex++
        return endIndex - indent >= fence.length && substring(endIndex).isBlank()
    }

    private fun String.isParagraphLine(): Boolean {
        val line = trim()
        if (line.isEmpty()) return false
        if (line.isThematicBreak()) return false
        if (parseFenceOpen() != null) return false
        if (matches(headingLine)) return false
        // Blockquotes, images and lines starting with '<' never become setext headings.
        if (line.startsWith(">") || line.startsWith("![") || line.startsWith("<")) return false
        if (line.contains(linkReference)) return false
        // A line that is wholly emphasis, such as "**Note**", is not turned into a heading.
        if (line.contains(emphasisPattern)) return false
        if (line.length == 1 && line[0] in "-+*") return false
        // Rejects bullet items like "- x" or "* x", where a marker is followed by whitespace; "-x"
        // still counts as a paragraph line.
        return line.length <= 1 || line[0] !in "-+*" || !line[1].isWhitespace()
    }

    private fun String.normalizeLine(): String =
        normalizeHeading()
            .replaceInnerPlus()
            .normalizeThematicBreak()
            .normalizeInlineAliases()

    // Turns a "+ " list marker into "- ".
    private fun String.replaceInnerPlus(): String {
        val markerIndex = indexOfFirst { !it.isWhitespace() }
        // Only the first non-blank character is checked, and it must be followed by whitespace.
        // Example: "  + item" becomes "  - item", while "+x" is kept.
        if (markerIndex < 0 || this[markerIndex] != '+') return this
        val afterMarker = markerIndex + 1
        if (afterMarker >= length || !this[afterMarker].isWhitespace()) return this
        return substring(0, markerIndex) + "-" + substring(afterMarker)
    }

    // Rebuilds an ATX heading with a single space and without a closing hash sequence.
    private fun String.normalizeHeading(): String {
        // The pattern needs whitespace between the hashes and the text, so "#Title" does not match
        // and is kept as is.
        val match = headingLine.matchEntire(this) ?: return this
        val indent = match.groupValues[1]
        val hashes = match.groupValues[2]
        val content = match.groupValues[3].trimEnd()
        // A heading with no text, such as "##   ", becomes "## ".
        if (content.isEmpty()) return "$indent$hashes "

        var closeStart = content.length
        // Walks back over trailing '#'. Example: in "## Title ##" the content is "Title ##", the
        // run starts at 6 after a space, and the result is "## Title". "## C#" keeps its '#'
        // because 'C' precedes it.
        while (closeStart > 0 && content[closeStart - 1] == '#') closeStart--
        if (closeStart == 0) return "$indent$hashes "
        if (closeStart < content.length && content[closeStart - 1].isWhitespace()) {
            return "$indent$hashes ${content.substring(0, closeStart).trimEnd()}"
        }
        // Without a valid closing sequence the line is returned exactly as it came in.
        return this
    }

    private fun String.normalizeThematicBreak(): String {
        if (!isThematicBreak()) return this
        val indent = takeWhile { it == ' ' || it == '\t' }
        return "$indent---"
    }

    /**
     * All whitespace is ignored, so "* * *", "___" and "- - - -" are all breaks and become "---".
     */
    private fun String.isThematicBreak(): Boolean {
        val compact = filterNot { it.isWhitespace() }
        return compact.length >= 3 &&
            compact[0] in "-*_" &&
            compact.all { it == compact[0] }
    }

    /**
     * Triple underscores are replaced before double ones so that "___x___" is not partly consumed
     * by the bold rule. Example: "__a__" becomes "**a**" and "~a~" becomes "~~a~~". "~~a~~" is
     * left alone by the lookarounds, and "__ a __" is kept because the text must start and end
     * with non-space.
     */
    private fun String.normalizeInlineAliases(): String =
        transformOutsideInlineCode { segment ->
            boldItalic.replace(segment, "***$1***")
                .let { text -> bold.replace(text, "**$1**") }
                .let { text -> strikethrough.replace(text, "~~$1~~") }
        }

    /**
     * Example: "a|b" becomes "| a | b |" with the leading indent kept. Separator rows are rebuilt
     * the same way, so "---|:-:" becomes "| --- | :-: |".
     */
    private fun String.normalizeTableRow(): String {
        val indent = takeWhile { it == ' ' || it == '\t' }
        val cells = splitTableRow() ?: return this
        return cells.joinToString(prefix = "$indent| ", separator = " | ", postfix = " |") {
            it.trim().normalizeInlineAliases()
        }
    }

    // Returns the trimmed cells of a table row, or null when the line is not a table row.
    // Pipes inside inline code spans and escaped pipes do not split cells.
    private fun String.splitTableRow(): List<String>? {
        val trimmed = trim()
        if (trimmed.isEmpty()) return null

        // Edge pipes are excluded from the scan range. Example: for "|", both flags are true, the
        // range is empty and the result is an empty list, which findTableEnd rejects.
        val firstPipe = trimmed.startsWith('|')
        val headerStart = if (firstPipe) 1 else 0
        val trailingPipe = trimmed.isUnescapedPipe(trimmed.lastIndex)
        val endExclusive = if (trailingPipe) trimmed.lastIndex else trimmed.length
        if (headerStart > endExclusive) return emptyList()

        val cells = ArrayList<String>()
        val current = StringBuilder()
        // Length of the backtick run that opened the current code span. Only a run of the same
        // length closes it; runs of other lengths inside the span are literal.
        var activeRun: Int? = null
        var didSplit = false
        var index = headerStart
        while (index < endExclusive) {
            val char = trimmed[index]
            when {
                char == '`' -> {
                    val start = index
                    while (index < endExclusive && trimmed[index] == '`') index++
                    val runLength = index - start
                    current.append(trimmed, start, index)
                    activeRun = when (activeRun) {
                        null -> runLength
                        runLength -> null
                        else -> activeRun
                    }
                }
                // An escaped pipe stays as "\|" in the cell text and does not split.
                char == '\\' && index + 1 < endExclusive && trimmed[index + 1] == '|' -> {
                    current.append("\\|")
                    index += 2
                }
                char == '|' && activeRun == null -> {
                    cells += current.toString().trim()
                    current.clear()
                    didSplit = true
                    index++
                }
                else -> {
                    current.append(char)
                    index++
                }
            }
        }

        cells += current.toString().trim()
        // Null when there was no split and no edge pipe. Example: "a | b" gives ["a", "b"], but
        // "`a|b`" gives null because its only pipe is inside code.
        return cells.takeIf { didSplit || firstPipe || trailingPipe }
    }

    /**
     * A pipe is unescaped when an even number of backslashes precede it; with two backslashes
     * before it, the pipe still splits.
     */
    private fun String.isUnescapedPipe(index: Int): Boolean {
        if (index < 0 || index >= length || this[index] != '|') return false
        var backslashCount = 0
        var cursor = index - 1
        while (cursor >= 0 && this[cursor] == '\\') {
            backslashCount++
            cursor--
        }
        return backslashCount % 2 == 0
    }

    /**
     * Fence openers and closers are skipped along with the block contents, so the action sees only
     * text outside fences.
     */
    private fun List<String>.forEachLineOutsideCodeFence(action: (String) -> Unit) {
        var activeFence: Fence? = null
        for (line in this) {
            val fence = activeFence
            if (fence != null) {
                if (line.isFenceClosing(fence)) activeFence = null
                continue
            }
            val openedFence = line.parseFenceOpen()
            if (openedFence != null) {
                activeFence = openedFence
                continue
            }
            action(line)
        }
    }

    /**
     * Fence tracking matches normalizeBlocks, so the same lines count as code in both passes.
     */
    private fun List<String>.mapLinesOutsideFence(transform: (String) -> String): List<String> {
        val result = ArrayList<String>(size)
        var activeFence: Fence? = null
        for (line in this) {
            val fence = activeFence
            if (fence != null) {
                result += line
                if (line.isFenceClosing(fence)) activeFence = null
                continue
            }
            val openedFence = line.parseFenceOpen()
            if (openedFence != null) {
                result += line
                activeFence = openedFence
            } else {
                result += transform(line)
            }
        }
        return result
    }

    // Replaces non-numeric footnote ids with the lowest positive numbers not already in use.
    private fun String.normalizeFootnoteIds(): String {
        val original = split('\n')
        val usedNumericIds = linkedSetOf<Int>()
        val namedIds = linkedSetOf<String>()
        original.forEachLineOutsideCodeFence { line ->
            line.forEachSegmentOutsideInlineCode { segment ->
                footnoteReference.findAll(segment).forEach { match ->
                    val label = match.groupValues[1]
                    val id = label.toIntOrNull()
                    if (id != null && id > 0) {
                        usedNumericIds += id
                    } else {
                        namedIds += label
                    }
                }
            }
        }
        // When every label is already a positive number, the text is returned untouched.
        if (namedIds.isEmpty()) return this

        val allocatedIntegers = usedNumericIds.toMutableSet()
        val replacements = linkedMapOf<String, Int>()
        var nextInteger = 1
        for (label in namedIds) {
            while (nextInteger in allocatedIntegers) nextInteger++
            nextInteger.also { replacements[label] = it; allocatedIntegers += it }
            // Steps past the number just assigned before the next label is matched.
            nextInteger++
        }

        return original
            .mapLinesOutsideFence { line ->
                line.transformOutsideInlineCode { segment ->
                    footnoteReference.replace(segment) { match ->
                        replacements[match.groupValues[1]]?.let { "[^$it]" } ?: match.value
                    }
                }
            }
            .joinToString("\n")
    }

    private fun String.forEachSegmentOutsideInlineCode(action: (String) -> Unit) {
        // Reuses the segment splitting for read-only iteration; the rebuilt string is discarded.
        transformOutsideInlineCode { segment ->
            action(segment)
            segment
        }
    }

    // Applies the transform to the text between inline code spans; code spans are copied unchanged.
    private fun String.transformOutsideInlineCode(transform: (String) -> String): String {
        val result = StringBuilder(length)
        var segmentStart = 0
        var index = 0
        while (index < length) {
            if (this[index] != '`') {
                index++
                continue
            }

            val markerStart = index
            while (index < length && this[index] == '`') index++
            val marker = substring(markerStart, index)
            // The closer is the next occurrence of the identical backtick string, even if that
            // occurrence is part of a longer run.
            val closeStart = indexOf(marker, startIndex = index)
            // An unmatched run stays inside the current plain segment. Example: "a `b" is
            // transformed as one segment.
            if (closeStart < 0) {
                continue
            }

            result.append(transform(substring(segmentStart, markerStart)))
            val codeEnd = closeStart + marker.length
            result.append(this, markerStart, codeEnd)
            segmentStart = codeEnd
            index = codeEnd
        }
        result.append(transform(substring(segmentStart)))
        return result.toString()
    }

    // The pattern literals: an ATX heading (indent, hashes, content), a table separator cell, a
    // footnote reference or definition label, a link reference definition, a line that is all
    // emphasis, and the underscore / single-tilde aliases of bold-italic, bold and strikethrough.
    private val headingLine = Regex("^([ \\t]*)(#{1,6})(?:[ \\t]+(.*))?$")
    private val tableSeparator = Regex("^:?-+:?$")
    /**
     * A label is any run of characters other than ']' and whitespace, so "[^a b]" is not matched.
     */
    private val footnoteReference = Regex("\\[\\^([^\\]\\s]+)]")
    private val linkReference = Regex("^\\s*\\[[^\\]]+]:\\s*\\S+")
    private val emphasisPattern = Regex("^[*_]{1,3}[^*_]+[*_]{1,3}$")
    private val boldItalic = Regex("___(?=\\S)(.+?)(?<=\\S)___")
    private val bold = Regex("__(?=\\S)(.+?)(?<=\\S)__")
    private val strikethrough = Regex("(?<!~)~(?!~)(?=\\S)(.+?)(?<=\\S)~(?!~)")

    private data class Fence(val marker: Char, val length: Int)
}
