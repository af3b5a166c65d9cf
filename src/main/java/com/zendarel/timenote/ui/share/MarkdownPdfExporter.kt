/*
 * Renders Markdown notes into an A4-sized PDF and saves it to the app's external Documents folder.
 * export splits the Markdown into text, table, image and rule blocks (parseBlocks, then
 * parseImagesAndRules), and renderBlock lays each one out with Markwon and StaticLayout below a
 * shared vertical cursor. exportFromEditor instead draws an existing, laid-out TextView (plus an
 * optional image container) onto the pages in scaled slices. Both paths share mutable page state
 * (doc, currentPage, canvas, y, pageNum), so one instance must not run two exports at once. The
 * order is: new PdfDocument, startNewPage, drawHeader, content, finishPage, then savePdfFile;
 * PdfAigcMarker's result decides whether the path or an empty string is returned.
 */
package com.zendarel.timenote.ui.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfDocument
import android.os.Environment
import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import coil.Coil
import coil.request.ImageRequest

import com.zendarel.timenote.MarkwonGrammarLocator

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import io.noties.markwon.syntax.Prism4jThemeDefault
import io.noties.markwon.syntax.SyntaxHighlightPlugin
import io.noties.prism4j.Prism4j

/**
 * Holds the page state for the export in progress. Every draw helper reads canvas with !!, so it
 * only works between startNewPage and finishPage.
 */
class MarkdownPdfExporter(private val context: Context) {

    // =========================================================================
    // Markdown Parser
    // =========================================================================

    private enum class Alignment { START, CENTER, END }

    /**
     * Units that parseBlocks produces and renderBlock dispatches on. The when in renderBlock
     * covers all four subclasses.
     */
    private sealed class MarkdownBlock
    private data class Text(val markdown: String) : MarkdownBlock()
    /**
     * alignments and rows may hold fewer or more entries than headers; drawTable pads missing ones
     * and ignores extra cells.
     */
    private data class Table(
        val headers: List<String>,
        val alignments: List<Alignment>,
        val rows: List<List<String>>,
    ) : MarkdownBlock()
    /**
     * url has already gone through normalizeImageUrlForCoil.
     */
    private data class Img(val alt: String, val url: String) : MarkdownBlock()
    /**
     * A line made only of three or more of "-", "*" or "_".
     */
    private object RuleBlock : MarkdownBlock()

    // =========================================================================
    // Core
    // =========================================================================

    private val pageWidth = 595
    /**
     * Page size in PDF points (595 x 842 is A4). marginTop is also used as the bottom margin, so
     * content must end above y = 842 - 52 = 790.
     */
    private val pageHeight = 842

    private val marginLeft = 48f
    private val marginTop = 52f
    /**
     * 595 - 2 * 48 = 499 points of usable width.
     */
    private val contentWidth = (pageWidth - marginLeft * 2).toInt()

    private val baseFontSize = 11f
    private val textColor = Color.parseColor("#1a1a1a")
    private val titleColor = Color.parseColor("#111111")
    private val dateColor = Color.parseColor("#888888")
    private val tableBorderColor = Color.parseColor("#EAEAEA")
    private val tableHeaderColor = Color.parseColor("#F8F8F8")
    private val dividerColor = Color.parseColor("#E0E0E0")
    private val mutedColor = Color.parseColor("#999999")
    /**
     * Lazy because it builds a TextView from context. It takes the theme's default link color and
     * falls back to a fixed blue when the view reports none. It is shared by the Markwon theme and
     * every TextPaint.
     */
    private val linkColor: Int by lazy {
        AppCompatTextView(context).linkTextColors?.defaultColor
            ?: Color.parseColor("#1565C0")
    }

    // 块间距
    private val paragraphSpacing = 9f
    /**
     * blockSpacing separates the parts of one Text block, while paragraphSpacing follows the whole
     * block.
     */
    private val blockSpacing = 6f
    private val tableSpacing = 10f
    private val imageSpacing = 10f
    private val ruleSpacing = 14f

    /**
     * Built once per exporter and reused for body text and table cells, so every block gets the
     * same theme and plugins.
     */
    private val markwon: Markwon = Markwon.builder(context)
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                // blockQuoteWidth is scaled by screen density even though the PDF canvas is in
                // points, so quote bars follow the device density.
                val density = context.resources.displayMetrics.density
                builder
                    .headingBreakHeight(0)
                    .blockQuoteWidth((4 * density).toInt())
                    .blockMargin(12)
                    .thematicBreakHeight(2)
                    .thematicBreakColor(tableBorderColor)
                    .listItemColor(textColor)
                    .codeTextColor(Color.parseColor("#333333"))
                    .codeBackgroundColor(Color.parseColor("#F5F5F5"))
                    .linkColor(linkColor)
            }
        })
        .usePlugin(SoftBreakAddsNewLinePlugin.create())
        .usePlugin(StrikethroughPlugin.create())
        .usePlugin(TaskListPlugin.create(context))
        .usePlugin(LinkifyPlugin.create())
        .usePlugin(HtmlPlugin.create())
        .usePlugin(SyntaxHighlightPlugin.create(Prism4j(MarkwonGrammarLocator()), Prism4jThemeDefault.create()))
        .build()

    /**
     * Line spacing is 1.4x with no extra font padding. Width is forced to at least 1 because
     * StaticLayout needs a positive width.
     */
    private fun buildLayout(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    ): StaticLayout {
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, width.coerceAtLeast(1))
            .setAlignment(alignment)
            .setLineSpacing(0f, 1.4f)
            .setIncludePad(false)
            .build()
    }

    /**
     * The link color is set on the paint itself because Markwon link spans take their color from
     * the paint when drawn.
     */
    private fun createTextPaint(sizePx: Float, textColor: Int, bold: Boolean = false): TextPaint {
        return TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = sizePx
            color = textColor
            typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            linkColor = this@MarkdownPdfExporter.linkColor
        }
    }

    /**
     * innerWidth excludes padding on both sides and has a floor of 20. For example, 3 columns give
     * 499 / 3 ≈ 166.3, minus 12, so 154 points.
     */
    private fun createCellLayout(
        cellWidth: Float,
        padding: Float,
        cellMarkdown: String,
        paint: TextPaint,
        align: Alignment,
    ): StaticLayout {
        val innerWidth = (cellWidth - padding * 2).toInt().coerceAtLeast(20)
        // Each cell is rendered as its own Markdown, so emphasis, code and links inside cells are
        // styled.
        val spanned = markwon.toMarkdown(cellMarkdown)
        // Maps GFM alignment to Layout alignment. END becomes ALIGN_OPPOSITE, which is the right
        // edge in left-to-right text.
        val pdfAlignment = when (align) {
            Alignment.CENTER -> Layout.Alignment.ALIGN_CENTER
            Alignment.END -> Layout.Alignment.ALIGN_OPPOSITE
            Alignment.START -> Layout.Alignment.ALIGN_NORMAL
        }
        return buildLayout(spanned, paint, innerWidth, pdfAlignment)
    }

    /**
     * Assigned at the start of each export and closed in savePdfFile.
     */
    private lateinit var doc: PdfDocument
    private var currentPage: PdfDocument.Page? = null
    private var canvas: Canvas? = null
    /**
     * Vertical cursor in points on the current page. Every draw step advances it.
     */
    private var y: Float = 0f
    private var pageNum = 0

    /**
     * pageNum is only ever incremented, and becomes the page number in PageInfo. y restarts at the
     * top margin.
     */
    private fun startNewPage() {
        pageNum++
        val pi = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNum).create()
        val page = doc.startPage(pi)
        currentPage = page
        canvas = page.canvas
        y = marginTop
    }

    /**
     * With no open page it only clears canvas, so calling it twice does not finish a page twice.
     */
    private fun finishPage() {
        currentPage?.let { doc.finishPage(it) }
        currentPage = null
        canvas = null
    }

    /**
     * Breaks the page when the block would pass 790. For example, y = 780 with needed = 14 gives
     * 794, so a new page starts.
     */
    private fun ensureSpace(needed: Float) {
        if (y + needed > pageHeight - marginTop) {
            finishPage()
            startNewPage()
        }
    }

    // =========================================================================
    // Draw helpers
    // =========================================================================

    private fun normalizeImageUrlForCoil(url: String): String {
        return when {
            url.startsWith("http://") -> url
            url.startsWith("https://") -> url
            url.startsWith("file://") -> url
            url.startsWith("/") -> "file://$url"
            else -> url
        }
    }

    /**
     * Does not check the page bottom. Callers must make room first with ensureSpace or
     * placeLayout.
     */
    private fun drawLayout(layout: StaticLayout, x: Float) {
        val canvas = this.canvas!!
        canvas.save()
        canvas.translate(x, y)
        layout.draw(canvas)
        canvas.restore()
        y += layout.height
    }

    /**
     * Spreads a layout over pages by whole lines. Each pass takes the most consecutive lines whose
     * combined height fits below y, draws only that slice, then moves to a new page if lines
     * remain.
     */
    private fun drawLayoutPaged(layout: StaticLayout, x: Float, width: Int) {
        val lineCount = layout.lineCount
        var startLine = 0

        while (startLine < lineCount) {
            var endLine = startLine
            while (endLine < lineCount) {
                val blockHeight = (
                    layout.getLineBottom(endLine) - layout.getLineTop(startLine)
                    ).toFloat()
                if (y + blockHeight > pageHeight - marginTop) break
                endLine++
            }

            // Not even the first remaining line fits at the current y.
            if (endLine == startLine) {
                finishPage()
                startNewPage()
                // On the fresh page one line is forced, even if it is taller than the page, so the
                // loop always advances.
                endLine = (startLine + 1).coerceAtMost(lineCount)
            }

            val sourceTop = layout.getLineTop(startLine).toFloat()
            val sourceBottom = layout.getLineBottom(endLine - 1).toFloat()
            val sliceHeight = sourceBottom - sourceTop
            val canvas = canvas!!
            val save = canvas.save()
            // The clip hides the lines above and below the slice. The translate shifts the layout
            // so that line startLine lands at y.
            canvas.clipRect(x, y, x + width, y + sliceHeight)
            canvas.translate(x, y - sourceTop)
            layout.draw(canvas)
            canvas.restoreToCount(save)
            y += sliceHeight

            // Only starts another page while lines remain, so the last slice leaves y on the
            // current page for the next block.
            if (endLine < lineCount) {
                finishPage()
                startNewPage()
            }
            startLine = endLine
        }
    }

    /**
     * Spans the content width, from the left margin to the right margin.
     */
    private fun drawHorizontalLine(y: Float, color: Int, strokeWidth: Float) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            this.strokeWidth = strokeWidth
            style = Paint.Style.STROKE
        }
        canvas!!.drawLine(marginLeft, y, marginLeft + contentWidth, y, paint)
    }

    // =========================================================================
    // Markdown text block splitting
    // =========================================================================

    private fun splitTextBlocks(markdown: String): List<String> {
        // Matches bullet items (-, *, +) and ordered items such as "1." or "2)", with optional
        // indentation.
        val listMarker = Regex("^\\s*[-*+]\\s|^\\s*\\d+[.)]\\s")

        // Blank-only groups are dropped and trailing newlines are trimmed.
        fun flush(group: MutableList<String>, out: MutableList<String>) {
            val block = group.joinToString("\n").trimEnd('\n')
            if (block.isNotBlank()) out += block
            group.clear()
        }

        // An ATX heading needs 1 to 6 '#' followed by a space. "#tag" and "####### x" are not
        // headings.
        fun isHeadingLine(line: String): Boolean {
            val t = line.trimStart()
            if (!t.startsWith("#")) return false
            val level = t.takeWhile { it == '#' }.length
            return level in 1..6 && t.getOrNull(level) == ' '
        }

        val lines = markdown.split("\n")
        val out = mutableListOf<String>()
        val group = mutableListOf<String>()
        var openFence: Char? = null

        var i = 0
        while (i < lines.size) {
            val line = lines[i]

            // Inside a fence, blank lines are kept, so a code block is never split into separate
            // layouts.
            if (openFence != null) {
                group += line
                if (detectFenceMarker(line) == openFence) openFence = null
                i++
                continue
            }

            val fence = detectFenceMarker(line)
            if (fence != null) {
                group += line
                openFence = fence
                i++
                continue
            }

            // A blank line normally ends a group. If the group contains a list item and the next
            // non-blank line is also a list item, the blank is kept, so a loose list stays one
            // layout.
            if (line.isBlank()) {
                val hasList = group.any { it.isNotBlank() && listMarker.containsMatchIn(it) }
                if (hasList) {
                    var next = i + 1
                    while (next < lines.size && lines[next].isBlank()) next++
                    if (next < lines.size && listMarker.containsMatchIn(lines[next])) {
                        group += line
                        i++
                        continue
                    }
                }
                flush(group, out)
            } else {
                group += line
            }
            i++
        }
        flush(group, out)

        // 防标题孤悬：以标题开头的块并入下一块，跨页始终跟后文
        return if (out.size < 2) out else buildList {
            var k = 0
            while (k < out.size) {
                val cur = out[k]
                val next = out.getOrNull(k + 1)
                if (next != null && isHeadingLine(cur) && !isHeadingLine(next)) {
                    add("$cur\n\n$next")
                    k += 2
                } else {
                    add(cur)
                    k++
                }
            }
        }
    }

    // =========================================================================
    // Block parsing
    // =========================================================================

    private fun isTableRow(line: String): Boolean {
        // Lines that start with a tab or have four or more leading spaces are treated as indented
        // code and never as table rows.
        if (line.isBlank()) return false
        if (line.startsWith("\t")) return false
        val leadingSpaces = line.takeWhile { it == ' ' }.length
        if (leadingSpaces > 3) return false
        return line.contains('|')
    }

    /**
     * Strips one outer pipe on each side, keeping an escaped trailing one. "| a | b |" gives ["a",
     * "b"], while "|a|" gives one cell and so null.
     */
    private fun splitTableRow(line: String): List<String>? {
        if (!isTableRow(line)) return null
        val raw = line.trim().let { t ->
            if (t.startsWith("|")) t.substring(1) else t
        }.let { t ->
            if (t.endsWith("|") && !t.endsWith("\\|")) t.dropLast(1) else t
        }

        val cells = mutableListOf<String>()
        val current = StringBuilder()
        var escaped = false
        for (ch in raw) {
            when {
                // A backslash before a pipe is dropped, so "\|" becomes a literal pipe inside the
                // cell rather than a column break; other escapes are kept for Markwon.
                escaped -> { if (ch != '|') current.append('\\'); current.append(ch); escaped = false }
                ch == '\\' -> escaped = true
                ch == '|' -> { cells.add(current.toString().trim()); current.setLength(0) }
                else -> current.append(ch)
            }
        }
        // A backslash at the very end is kept as a literal.
        if (escaped) current.append('\\')
        cells.add(current.toString().trim())
        // A row needs at least two cells, so single-column tables are not recognized.
        if (cells.size < 2) return null
        return cells
    }

    private fun parseAlignmentRow(line: String): List<Alignment>? {
        val cells = splitTableRow(line) ?: return null
        // Each cell needs three or more dashes, optionally with colons. ":---:" is CENTER, "---:"
        // is END, and ":---" or "---" is START. "--" fails the whole row.
        val colPattern = Regex("^:?-{3,}:?$")
        if (!cells.all { colPattern.matches(it) }) return null
        return cells.map { cell ->
            val left = cell.startsWith(":")
            val right = cell.endsWith(":")
            when {
                left && right -> Alignment.CENTER
                right -> Alignment.END
                else -> Alignment.START
            }
        }
    }

    /**
     * Returns the fence character for ``` or ~~~ indented at most three spaces. A closing fence is
     * matched by character only; its length is not compared.
     */
    private fun detectFenceMarker(line: String): Char? {
        if (line.startsWith("\t")) return null
        val leading = line.takeWhile { it == ' ' }.length
        if (leading > 3) return null
        val rest = line.substring(leading)
        return when {
            rest.startsWith("```") -> '`'
            rest.startsWith("~~~") -> '~'
            else -> null
        }
    }

    /**
     * Needs a header row directly followed by a delimiter row. For example, header at 5, delimiter
     * at 6 and rows at 7–8 returns the table and 9, the first line after it.
     */
    private fun parseTable(lines: List<String>, startAt: Int): Pair<Table, Int>? {
        if (startAt + 1 >= lines.size) return null
        val headers = splitTableRow(lines[startAt]) ?: return null
        val aligns = parseAlignmentRow(lines[startAt + 1]) ?: return null

        val rows = mutableListOf<List<String>>()
        var i = startAt + 2
        while (i < lines.size) {
            // The first line that is not a row, including a blank line, ends the table.
            val row = splitTableRow(lines[i]) ?: break
            rows += row
            i++
        }
        return Table(headers, aligns, rows) to i
    }

    /**
     * Text outside tables still holds images and rules, so it is split further before becoming
     * blocks.
     */
    private fun flushLinesAsBlocks(group: MutableList<String>, out: MutableList<MarkdownBlock>) {
        if (group.isEmpty()) return
        out += parseImagesAndRules(group.joinToString("\n"))
        group.clear()
    }

    /**
     * Blank groups produce no Text block.
     */
    private fun flushTextBlock(group: MutableList<String>, out: MutableList<MarkdownBlock>) {
        if (group.isEmpty()) return
        val md = group.joinToString("\n").trim()
        if (md.isNotBlank()) out += Text(md)
        group.clear()
    }

    /**
     * An image becomes its own block only when it is alone on its line. Inline images stay in the
     * text for Markwon. Fenced lines are never matched as images or rules.
     */
    private fun parseImagesAndRules(markdown: String): List<MarkdownBlock> {
        val imgPattern = Regex("""^!\[([^]]*)\]\(([^)]+)\)\s*$""")
        val rulePattern = Regex("^[-*_]{3,}\\s*$")

        val result = mutableListOf<MarkdownBlock>()
        val textGroup = mutableListOf<String>()

        var openFence: Char? = null
        markdown.split("\n").forEach { line ->
            val marker = detectFenceMarker(line)
            if (openFence != null) {
                textGroup.add(line)
                if (marker == openFence) openFence = null
                return@forEach
            }
            if (marker != null) {
                textGroup.add(line)
                openFence = marker
                return@forEach
            }
            val imgMatch = imgPattern.find(line.trim())
            when {
                imgMatch != null -> {
                    flushTextBlock(textGroup, result)
                    result += Img(imgMatch.groupValues[1], normalizeImageUrlForCoil(imgMatch.groupValues[2]))
                }
                line.isNotBlank() && rulePattern.matches(line.trim()) -> {
                    flushTextBlock(textGroup, result)
                    result += RuleBlock
                }
                else -> textGroup.add(line)
            }
        }
        flushTextBlock(textGroup, result)
        return result
    }

    /**
     * Fences are tracked first, so pipe characters inside code blocks are never parsed as tables.
     */
    private fun parseBlocks(markdown: String): List<MarkdownBlock> {
        val lines = markdown.split("\n")
        val blocks = mutableListOf<MarkdownBlock>()
        val pendingLines = mutableListOf<String>()
        var activeFence: Char? = null

        var i = 0
        while (i < lines.size) {
            val line = lines[i]

            if (activeFence != null) {
                pendingLines.add(line)
                if (detectFenceMarker(line) == activeFence) activeFence = null
                i++
                continue
            }

            val fence = detectFenceMarker(line)
            if (fence != null) {
                pendingLines.add(line)
                activeFence = fence
                i++
                continue
            }

            // Tried on every line outside a fence. When it fails, the line is kept as text.
            val parsed = parseTable(lines, i)
            if (parsed != null) {
                flushLinesAsBlocks(pendingLines, blocks)
                blocks += parsed.first
                i = parsed.second
                continue
            }

            pendingLines.add(line)
            i++
        }

        flushLinesAsBlocks(pendingLines, blocks)
        return blocks
    }

    // =========================================================================
    // Block rendering
    // =========================================================================

    private fun drawTextBlock(block: Text) {
        // Each part from splitTextBlocks gets its own layout, so page breaks can fall between
        // paragraphs instead of only inside one huge layout.
        if (block.markdown.isBlank()) return
        val paint = createTextPaint(baseFontSize, textColor)
        splitTextBlocks(block.markdown).forEachIndexed { idx, part ->
            val spanned = markwon.toMarkdown(part)
            val layout = buildLayout(spanned, paint, contentWidth)
            // The first part gets no gap, so the spacing of the previous block is not doubled.
            val gap = if (idx == 0) 0f else blockSpacing
            placeLayout(layout, gap)
        }
        y += paragraphSpacing
    }

    /**
     * 放置一个代码/正文块，优先保证块完整不跨页：
     * - 当前页放得下 → 本页放下；
     * - 放不下但<整页高 → 换页整块放；
     * - 超过整页高（长代码）→ 才允许强制跨页。
     */
    private fun placeLayout(layout: StaticLayout, spaceBefore: Float) {
        // The check subtracts spaceBefore from the remaining room. For example, y = 700 and
        // spaceBefore = 6 leave 84 points, and a layout up to 738 points (842 - 104) moves whole
        // to a new page.
        val layoutH = layout.height.toFloat()
        val available = (pageHeight - marginTop - y - spaceBefore).coerceAtLeast(0f)

        if (layoutH <= available) {
            if (spaceBefore > 0f) y += spaceBefore
            drawLayout(layout, marginLeft)
            return
        }

        // On the fresh page the gap is skipped, because the block starts at the top margin.
        if (layoutH <= (pageHeight - marginTop * 2)) {
            finishPage()
            startNewPage()
            drawLayout(layout, marginLeft)
            return
        }

        // Only layouts taller than a full page reach here, and they are sliced line by line from
        // the current position.
        if (spaceBefore > 0f) {
            ensureSpace(spaceBefore)
            y += spaceBefore
        }
        drawLayoutPaged(layout, marginLeft, contentWidth)
    }

    /**
     * Columns have equal width, so 3 columns are 499 / 3 ≈ 166.3 points each, whatever the cell
     * contents.
     */
    private fun drawTable(block: Table) {
        // The header decides the column count. Missing body cells render empty and extra cells are
        // not drawn.
        val colCount = block.headers.size.coerceAtLeast(1)
        val cellWidth = contentWidth.toFloat() / colCount
        val cellPadding = 6f
        val lineHeight = 16f

        val headPaint = createTextPaint(baseFontSize, textColor, bold = true)
        val cellPaint = createTextPaint(baseFontSize, textColor)

        val headLayouts = block.headers.mapIndexed { i, header ->
            createCellLayout(
                cellWidth, cellPadding, header,
                headPaint, block.alignments.getOrElse(i) { Alignment.START },
            )
        }

        val bodyLayouts = block.rows.map { row ->
            (0 until colCount).map { i ->
                createCellLayout(
                    cellWidth, cellPadding, row.getOrElse(i) { "" },
                    cellPaint, block.alignments.getOrElse(i) { Alignment.START },
                )
            }
        }

        val verticalPadding = 5f
        // Each row is as tall as its tallest cell plus 5 points above and below. The 16-point
        // fallback applies only when there are no cells.
        val headerHeight = (headLayouts.maxOfOrNull { it.height } ?: lineHeight.toInt()) + 2 * verticalPadding
        val rowHeights = bodyLayouts.map { cells ->
            (cells.maxOfOrNull { it.height } ?: lineHeight.toInt()) + 2 * verticalPadding
        }

        // The table is kept whole when it fits on one page; a taller table breaks between body
        // rows.
        val totalTableHeight = headerHeight + rowHeights.sum() + tableSpacing
        // The request is capped at 738. A taller table therefore starts on a new page unless y is
        // still at the top margin, where 52 + 738 = 790 just fits.
        ensureSpace(totalTableHeight.coerceAtMost(pageHeight - marginTop * 2))

        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = tableBorderColor
            strokeWidth = 0.5f
            style = Paint.Style.STROKE
        }
        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = tableHeaderColor
            style = Paint.Style.FILL
        }

        // segmentTop marks where the outer border of the current page's part of the table begins.
        val tableTop = y
        var segmentTop = tableTop
        val tableLeft = marginLeft
        val tableRight = tableLeft + contentWidth

        val headBottom = tableTop + headerHeight
        canvas!!.drawRect(tableLeft, tableTop, tableRight, headBottom, fillPaint)
        for (i in 0 until colCount) {
            val x = tableLeft + i * cellWidth
            canvas!!.save()
            canvas!!.translate(x + cellPadding, tableTop + verticalPadding)
            headLayouts.getOrNull(i)?.draw(canvas!!)
            canvas!!.restore()
            canvas!!.drawRect(x, tableTop, x + cellWidth, headBottom, strokePaint)
        }

        var rowTop = headBottom
        bodyLayouts.forEachIndexed { rowIdx, cells ->
            val rowH = rowHeights[rowIdx]
            // Breaks before a row that would pass 790, unless the row already starts at the top of
            // a page. In that case it is drawn anyway, so the loop always advances.
            if (rowTop + rowH > pageHeight - marginTop && rowTop > marginTop) {
                // Closes the outer border of this segment. The header row is not repeated on the
                // next page.
                canvas!!.drawRect(tableLeft, segmentTop, tableRight, rowTop, strokePaint)
                finishPage()
                startNewPage()
                rowTop = y
                segmentTop = y
            }
            for (i in 0 until colCount) {
                val x = tableLeft + i * cellWidth
                canvas!!.save()
                canvas!!.translate(x + cellPadding, rowTop + verticalPadding)
                cells.getOrNull(i)?.draw(canvas!!)
                canvas!!.restore()
                canvas!!.drawRect(x, rowTop, x + cellWidth, rowTop + rowH, strokePaint)
            }
            rowTop += rowH
        }

        // Draws the outer border of the last segment.
        canvas!!.drawRect(tableLeft, segmentTop, tableRight, rowTop, strokePaint)

        // y is set directly from rowTop because drawTable moves its own rows and pages instead of
        // using drawLayout.
        y = rowTop + tableSpacing
    }

    /**
     * Draws a line in the middle of a 14-point band, after making room for the whole band.
     */
    private fun drawDivider() {
        ensureSpace(ruleSpacing)
        drawHorizontalLine(y + ruleSpacing / 2, dividerColor, 0.5f)
        y += ruleSpacing
    }

    /**
     * Called right after the first page starts, so the title always begins at the top margin. The
     * date and time use the device locale and default time zone.
     */
    private fun drawHeader(title: String, updatedAt: Long) {
        val titlePaint = createTextPaint(20f, titleColor, bold = true)
        val metaPaint = createTextPaint(10f, dateColor)

        drawLayout(buildLayout(SpannableString(title), titlePaint, contentWidth), marginLeft)
        y += 4f

        val date = Date(updatedAt)
        val datePart = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
        val timePart = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
        drawLayout(buildLayout(SpannableString("$datePart 更新于：$timePart"), metaPaint, contentWidth), marginLeft)
        y += 10f

        drawHorizontalLine(y, dividerColor, 0.8f)
        y += 14f
    }

    /**
     * Hardware bitmaps are disabled because they cannot be drawn on a software canvas such as the
     * PDF page canvas. Only a BitmapDrawable yields a bitmap; any other drawable type gives null.
     */
    private suspend fun loadBitmap(url: String): Bitmap? {
        return try {
            val request = ImageRequest.Builder(context)
                .data(url)
                .allowHardware(false)
                .build()
            val result = Coil.imageLoader(context).execute(request)
            result.drawable?.let { drawable ->
                (drawable as? BitmapDrawable)?.bitmap
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops. Every other failure
            // means "no image".
            throw e
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * 图片：整块放下不跨页；宽或高超出上限时等比缩小。
     */
    private suspend fun renderImage(block: Img) {
        // maxHeight = 842 - 104 - 40 = 698 points, which leaves room for spacing so an image fits
        // on one page.
        val maxWidth = contentWidth.toFloat()
        val maxHeight = pageHeight - marginTop * 2 - 40f

        val bitmap = loadBitmap(block.url)
        // A load failure draws a muted placeholder line instead of the image, so the export
        // continues.
        if (bitmap == null) {
            val fallbackPaint = createTextPaint(baseFontSize, mutedColor)
            val fallbackLayout = buildLayout(SpannableString("[图片加载失败]"), fallbackPaint, contentWidth)
            ensureSpace(fallbackLayout.height + imageSpacing)
            drawLayout(fallbackLayout, marginLeft)
            y += imageSpacing
            return
        }

        // Only shrinks, never enlarges. For example, 1000x800 becomes 499x399.2, and 400x1200
        // becomes about 232.7x698.
        var w = bitmap.width.toFloat()
        var h = bitmap.height.toFloat()
        if (w > maxWidth) {
            h = h * maxWidth / w
            w = maxWidth
        }
        if (h > maxHeight) {
            w = w * maxHeight / h
            h = maxHeight
        }

        // Because h is at most 698, an image always fits on a fresh page and is never split.
        ensureSpace(imageSpacing + h)

        canvas!!.drawBitmap(bitmap, null, RectF(marginLeft, y, marginLeft + w, y + h), null)
        y += h + imageSpacing
    }

    /**
     * Suspends only for images, which load through Coil. The other blocks draw synchronously.
     */
    private suspend fun renderBlock(block: MarkdownBlock) {
        when (block) {
            is Text -> drawTextBlock(block)
            is Table -> drawTable(block)
            is Img -> renderImage(block)
            is RuleBlock -> drawDivider()
        }
    }

    // =========================================================================
    // Public API & file I/O
    // =========================================================================

    private fun savePdfFile(title: String): String {
        return try {
            // Strips characters that are not allowed in file names, trims, keeps at most 32
            // characters, and uses a fixed name when nothing is left. Exports with the same title
            // write to the same file name.
            val fileName = title.replace(Regex("[\\\\/:*?\"<>|]"), "").trim().take(32).ifBlank { "示例文档" } + ".pdf"
            val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName)
            // The document can only be written once the last page has been finished by the caller.
            FileOutputStream(file).use { doc.writeTo(it) }
            doc.close()
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            try { doc.close() } catch (_: Throwable) {}
            ""
        }
    }

    /**
     * Returns the saved file path, or "" when saving fails or PdfAigcMarker.writeAigcMarker
     * returns false.
     */
    suspend fun export(markdown: String, title: String, updatedAt: Long,noteId: String): String {
        val safeTitle = title.trim().ifBlank { "未命名Markdown" }

        // A new document per call. The page state fields are overwritten by startNewPage.
        doc = PdfDocument()
        startNewPage()
        drawHeader(safeTitle, updatedAt)

        for (block in parseBlocks(markdown)) {
            renderBlock(block)
        }

        finishPage()
        // The page must be finished before savePdfFile, because PdfDocument cannot write while a
        // page is open.
        val savePath = savePdfFile(title)
        if(savePath.isBlank()) return ""
       // Runs on the file already written. A false result makes the export report failure even
       // though the file exists.
       val markSucceed =   PdfAigcMarker.writeAigcMarker(
            context = context,
            pdfPath = savePath,
            conversationId = noteId
        )
        return if(markSucceed) savePath else ""
    }

    /**
     * Draws the TextView's own rendering, not re-parsed Markdown, so the PDF matches what the
     * editor shows. Returns "" if the view has no layout, zero width or no lines.
     */
    suspend fun exportFromEditor(
        contentView: TextView,
        image : ViewGroup?,
        title: String,
        updatedAt: Long,
        noteId: String,
    ): String {
        val layout = contentView.layout ?: return ""
        val sw = contentView.width
        if (sw <= 0 || layout.lineCount == 0) return ""

        val safeTitle = title.trim().ifBlank { "未命名Markdown" }
        // Maps view pixels to PDF points. For example, a 1080-pixel-wide view gives 499 / 1080 ≈
        // 0.462.
        val scale = contentWidth.toFloat() / sw
        // The view's left offset, used only to line the image container up with the text.
        val scrollX = contentView.left.toFloat()
        // Slice boundaries are line bottoms shifted down by the top padding, so the first slice
        // also includes the padding.
        val scrollY = contentView.totalPaddingTop
        val prevCursor = contentView.isCursorVisible
        // Hides the cursor so it is not drawn into the PDF. The original state is restored after
        // drawing.
        contentView.isCursorVisible = false

        doc = PdfDocument()
        startNewPage()
        drawHeader(safeTitle, updatedAt)

        val lineCount = layout.lineCount
        // The source height to cover, in view pixels, including the top padding.
        val contentBottom = layout.getLineBottom(lineCount - 1) + scrollY
        var pageStartY = 0
        var line = 0

        while (pageStartY < contentBottom) {
            val remainPx = pageHeight - marginTop - y
            // Less than one source pixel of room is left, so the loop starts a new page and tries
            // again.
            if (remainPx <= scale) {
                finishPage()
                startNewPage()
                continue
            }
            // For example, 700 points of room at scale 0.462 allow about 1515 view pixels.
            val maxSourceH = remainPx / scale

            var sliceEnd = pageStartY
            // Takes whole lines while the slice from pageStartY still fits, so text lines are
            // never cut across pages.
            while (line < lineCount) {
                val lb = layout.getLineBottom(line) + scrollY
                if (lb - pageStartY > maxSourceH) break
                sliceEnd = lb
                line++
            }

            // No whole line fits. Below a page's top it starts a new page; on a fresh page it
            // forces the next line in, even if it is too tall.
            if (sliceEnd == pageStartY) {
                if (y > marginTop + 1f) {
                    finishPage()
                    startNewPage()
                    continue
                }
                sliceEnd = scrollY + layout.getLineBottom(line)
                line++
            }

            val sliceHeight = sliceEnd - pageStartY
            val cv = canvas!!
            val drawH = sliceHeight * scale

            val save = cv.save()
            cv.clipRect(marginLeft, y, marginLeft + contentWidth, y + drawH)
            // Maps the source position pageStartY to the current y, then scales the view's drawing
            // to page units.
            cv.translate(marginLeft, y - pageStartY * scale)
            cv.scale(scale, scale)
            contentView.draw(cv)
            cv.restoreToCount(save)

            // The image container is drawn with the same clip and vertical mapping, shifted left
            // by the view's scaled left offset, and only when it has children.
            image?.let {
                if(it.childCount > 0) {
                    val imageCanvas = canvas!!
                    val imageSave = imageCanvas.save()
                    imageCanvas.clipRect(marginLeft, y, marginLeft + contentWidth, y + drawH)
                    imageCanvas.translate(marginLeft - scrollX * scale, y - pageStartY * scale)
                    imageCanvas.scale(scale, scale)
                    it.draw(imageCanvas)
                    imageCanvas.restoreToCount(imageSave)
                }
            }


            y += drawH

            // Another page starts only while content remains below this slice.
            if (sliceEnd < contentBottom) {
                finishPage()
                startNewPage()
            }
            pageStartY = sliceEnd
        }

        // Restored before the file is written, so the view's own state is not left changed.
        contentView.isCursorVisible = prevCursor

        finishPage()
        // Writing and marking the file run on the IO dispatcher. The drawing above stays on the
        // caller's dispatcher because it touches views.
        return withContext(Dispatchers.IO) {
            val savePath = savePdfFile(title)
            if(savePath.isBlank()) return@withContext ""
            val markSucceed =   PdfAigcMarker.writeAigcMarker(
                context = context,
                pdfPath = savePath,
                conversationId = noteId
            )
            if(markSucceed) savePath else ""
        }
    }

}
