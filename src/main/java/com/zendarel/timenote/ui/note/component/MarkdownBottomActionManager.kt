/*
 * Turns bottom-toolbar taps into edits of the Markdown source in a NoteEditText. Each tap goes
 * through actionListener to apply, which rewrites the editable text in place: it wraps the
 * selection, changes line prefixes, inserts blocks or rebuilds a table. Construction switches the
 * editor into Markdown mode and attaches the highlighter as a text watcher, so every edit is
 * recolored. Views must be wired with bindAction, bindSecondary and registerPanel, and
 * setFeatureEnabled gates all of them. The line helpers walk lines from last to first, so earlier
 * offsets stay valid while text is inserted or removed.
 */
package com.zendarel.timenote.ui.note.component

import android.view.View
import com.zendarel.timenote.ui.note.MarkdownEditorAnalytics
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Markdown 笔记的底部工具栏：按钮把对应的 Markdown 语法写进编辑框，编辑框的文字由
 * MarkdownSyntaxHighlighter 着色。按钮由编辑页用 bindAction / bindSecondary 接上，
 * 二级面板（字号）用 registerPanel 登记；光标在表格里时
 * 表格栏的按钮做表格的行列操作。
 */
class MarkdownBottomActionManager(private val editText: NoteEditText) {

    enum class Action {
        BOLD, ITALIC, STRIKETHROUGH, UNDERLINE, CODE, HIGHLIGHT,
        HEADING_1, HEADING_2, HEADING_3, HEADING_4, TEXT,
        QUOTE, UNORDERED_LIST, ORDERED_LIST, TODO,
        LINK, IMAGE, TABLE, DIVIDER, FOOTNOTE, CALENDAR,
        INDENT, OUTDENT,
        FONT_SIZE, FONT_COLOR, ALIGN, LINE_SPACING,
        UNDO, REDO,
        TABLE_ADD_ROW_ABOVE, TABLE_ADD_COLUMN_LEFT, TABLE_DELETE_ROW, TABLE_DELETE_COLUMN,
        TABLE_MOVE_ROW_UP, TABLE_MOVE_ROW_DOWN, TABLE_MOVE_COLUMN_LEFT, TABLE_MOVE_COLUMN_RIGHT
    }

    enum class SecondaryPanel { FONT_SIZE, FONT_COLOR, HIGHLIGHT, ALIGN, LINE_SPACING }

    fun interface ActionListener {
        fun perform(action: Action)
    }

    /** 默认把语法写进编辑框；编辑页可换成自己的（例如先打点再调用 apply） */
    var actionListener: ActionListener = ActionListener { apply(it) }

    /** 表格里、或不允许改字号时为 false：字号面板点了无反应 */
    var isFontSizeEnabled = true

    /**
     * Added as a TextWatcher in init, so each edit to the editor is highlighted again.
     */
    val highlighter = MarkdownSyntaxHighlighter()

    private val panels = mutableMapOf<SecondaryPanel, View>()
    private var featureEnabled = true

    /**
     * The watcher fires only on later edits, so text already in the editor is highlighted once
     * here.
     */
    init {
        editText.isMarkdownMode = true
        editText.addTextChangedListener(highlighter)
        highlighter.highlight(editText.editableText)
    }

    /** toolbar 是按钮所在的栏（主栏、表格栏等），随点击一起上报 */
    fun bindAction(view: View, action: Action, toolbar: String = TOOLBAR_MAIN) {
        // featureEnabled is read on each tap, so setFeatureEnabled also affects views bound
        // earlier. The tap is tracked before the listener runs, even if actionListener has been
        // replaced.
        view.setOnClickListener {
            if (!featureEnabled) return@setOnClickListener
            MarkdownEditorAnalytics.trackToolbarAction(action, toolbar)
            actionListener.perform(action)
        }
    }

    /** 带二级面板的按钮：先展开面板再执行 */
    fun bindSecondary(view: View, panel: SecondaryPanel, action: Action) {
        val click = SecondaryActionClickListener(panel, this, action)
        view.setOnClickListener { if (featureEnabled) click.invoke(it) }
    }

    fun registerPanel(panel: SecondaryPanel, view: View) {
        panels[panel] = view
    }

    /** 只显示指定面板，再点一次同一面板则收起 */
    fun showSecondaryPanel(panel: SecondaryPanel) {
        // Example: panel A is visible and A is tapped. showing is true, so every panel is hidden
        // and A stays hidden. If B is tapped while A is visible, all panels are hidden and then B
        // is shown. An unregistered panel just hides everything.
        val target = panels[panel]
        val showing = target?.visibility == View.VISIBLE
        panels.values.forEach { it.visibility = View.GONE }
        if (target != null && !showing) {
            target.visibility = View.VISIBLE
        }
    }

    /** 只读或预览时关掉所有按钮 */
    fun setFeatureEnabled(enabled: Boolean) {
        featureEnabled = enabled
        // Turning the feature back on does not bring any panel back.
        if (!enabled) panels.values.forEach { it.visibility = View.GONE }
    }

    /** 把一个动作写进编辑框 */
    fun apply(action: Action) {
        when (action) {
            Action.BOLD -> wrap("**", "**")
            Action.ITALIC -> wrap("*", "*")
            Action.STRIKETHROUGH -> wrap("~~", "~~")
            Action.UNDERLINE -> wrap("<u>", "</u>")
            Action.CODE -> wrap("`", "`")
            Action.HIGHLIGHT -> wrap("==", "==")
            Action.HEADING_1 -> setLinePrefix("# ", HEADING)
            Action.HEADING_2 -> setLinePrefix("## ", HEADING)
            Action.HEADING_3 -> setLinePrefix("### ", HEADING)
            Action.HEADING_4 -> setLinePrefix("#### ", HEADING)
            Action.TEXT -> setLinePrefix("", HEADING)
            Action.QUOTE -> toggleLinePrefix("> ")
            Action.UNORDERED_LIST -> toggleLinePrefix("- ")
            Action.ORDERED_LIST -> numberLines()
            Action.TODO -> toggleLinePrefix("- [ ] ")
            Action.LINK -> insertLink()
            // Offset 4 puts the cursor between the parentheses of the image syntax.
            Action.IMAGE -> insertBlock("![]()", 4)
            // Offset 2 lands after "| ", inside the first header cell.
            Action.TABLE -> insertBlock("| 标题 | 标题 |\n| --- | --- |\n|  |  |", 2)
            Action.DIVIDER -> insertBlock("---", 3)
            Action.FOOTNOTE -> insertFootnote()
            Action.CALENDAR -> replaceSelection(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date()))
            Action.INDENT -> indentLines()
            Action.OUTDENT -> outdentLines()
            Action.UNDO -> editText.edieChangeRecord?.undo()
            Action.REDO -> editText.edieChangeRecord?.redo()
            Action.TABLE_ADD_ROW_ABOVE, Action.TABLE_ADD_COLUMN_LEFT, Action.TABLE_DELETE_ROW, Action.TABLE_DELETE_COLUMN,
            Action.TABLE_MOVE_ROW_UP, Action.TABLE_MOVE_ROW_DOWN, Action.TABLE_MOVE_COLUMN_LEFT,
            Action.TABLE_MOVE_COLUMN_RIGHT -> editTable(action)
            else -> Unit
        }
    }

    private val text get() = editText.editableText

    private fun selection(): Pair<Int, Int> {
        // A missing selection (-1) becomes 0, and end is never before start. A selection reported
        // as 7..3 collapses to 7..7.
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(start)
        return start to end
    }

    /** 选区前后加标记；已加过则去掉（一次替换，撤销一步） */
    private fun wrap(open: String, close: String) {
        val (start, end) = selection()
        val text = text
        val selected = text.substring(start, end)
        val wrapped = start >= open.length && end + close.length <= text.length &&
                text.substring(start - open.length, start) == open &&
                text.substring(end, end + close.length) == close &&
                (open != "*" || text.substring(0, start).takeLastWhile { it == '*' }.length % 2 == 1)
        if (wrapped) {
            text.replace(start - open.length, end + close.length, selected)
            // Example: "a**bc**d" with bc at 3..5 becomes "abcd" with 1..3 selected.
            editText.setSelection(start - open.length, end - open.length)
            return
        }
        // An empty selection yields both markers with the cursor between them, e.g. "****" for
        // bold.
        text.replace(start, end, open + selected + close)
        editText.setSelection(start + open.length, end + open.length)
    }

    private fun replaceSelection(value: String) {
        val (start, end) = selection()
        text.replace(start, end, value)
        editText.setSelection(start + value.length)
    }

    /** 选区覆盖的每一行的行首位置（从后往前，改动不影响前面的位置） */
    private fun lineStarts(): List<Int> {
        val (start, end) = selection()
        val text = text
        val starts = mutableListOf<Int>()
        var lineStart = if (start == 0) 0 else text.lastIndexOf('\n', start - 1) + 1
        while (true) {
            starts.add(lineStart)
            val next = text.indexOf('\n', lineStart)
            // Stops when no newline follows, or when the next line starts at or after end.
            // Example: "ab\ncd\nef" with 1..4 selected collects 0, then 3. The next newline is at
            // 5 and 6 >= 4, so the result is [3, 0].
            if (next < 0 || next + 1 >= end) break
            lineStart = next + 1
        }
        return starts.reversed()
    }

    private fun Int.lineEnd(): Int = text.indexOf('\n', this).let { if (it < 0) text.length else it }

    /** 每行换成指定前缀（先去掉 pattern 匹配的旧前缀） */
    private fun setLinePrefix(prefix: String, pattern: Regex) {
        lineStarts().forEach { lineStart ->
            val line = text.substring(lineStart, lineStart.lineEnd())
            // Only a leading match is replaced. "## Title" with HEADING_1 has "## " replaced by "#
            // ", and TEXT's empty prefix strips the marker.
            val old = pattern.find(line)?.value ?: ""
            text.replace(lineStart, lineStart + old.length, prefix)
        }
        editText.setSelection(selection().second)
    }

    /** 所有行都有前缀则去掉，否则给没有的行加上 */
    private fun toggleLinePrefix(prefix: String) {
        val starts = lineStarts()
        val all = starts.all { text.substring(it, it.lineEnd()).startsWith(prefix) }
        starts.forEach { lineStart ->
            val has = text.substring(lineStart, lineStart.lineEnd()).startsWith(prefix)
            if (all) {
                text.delete(lineStart, lineStart + prefix.length)
            } else if (!has) {
                text.insert(lineStart, prefix)
            }
        }
    }

    private fun numberLines() {
        val starts = lineStarts()
        val all = starts.all { ORDERED.containsMatchIn(text.substring(it, it.lineEnd())) }
        starts.forEachIndexed { index, lineStart ->
            val line = text.substring(lineStart, lineStart.lineEnd())
            val old = ORDERED.find(line)?.value ?: ""
            // starts 从后往前，序号要倒过来
            val number = starts.size - index
            // Old numbers are replaced, so the selected lines always end up numbered 1..n from top
            // to bottom.
            text.replace(lineStart, lineStart + old.length, if (all) "" else "$number. ")
        }
    }

    private fun indentLines() {
        lineStarts().forEach { text.insert(it, INDENT) }
    }

    private fun outdentLines() {
        lineStarts().forEach { lineStart ->
            val line = text.substring(lineStart, lineStart.lineEnd())
            // Removes at most four leading spaces; tabs stay.
            val spaces = line.takeWhile { it == ' ' }.length.coerceAtMost(INDENT.length)
            if (spaces > 0) text.delete(lineStart, lineStart + spaces)
        }
    }

    private fun insertLink() {
        val (start, end) = selection()
        val label = text.substring(start, end)
        // Example: "abc" selected at 0 gives "[abc]()", which is 7 characters long, with the
        // cursor at 6. An empty selection gives "[]()" with the cursor at 3.
        val link = "[$label]()"
        text.replace(start, end, link)
        // 光标停在括号里，等输入地址
        editText.setSelection(start + link.length - 1)
    }

    /** 独占一段的块：前后各空一行（表格、分隔线不接上一段，后面的文字也不接进表格），光标停在块内 cursorOffset 处 */
    private fun insertBlock(block: String, cursorOffset: Int) {
        val (start, end) = selection()
        val text = text
        val before = if (start == 0 || text.substring(0, start).endsWith("\n\n")) "" else if (text[start - 1] == '\n') "\n" else "\n\n"
        val after = if (end == text.length || text.startsWith("\n\n", end)) "" else if (text[end] == '\n') "\n" else "\n\n"
        text.replace(start, end, before + block + after)
        // Example: a table inserted into "abc" with the cursor at 3 gets two newlines before it
        // and nothing after. The cursor lands at 3 + 2 + 2 = 7, inside the first header cell.
        editText.setSelection(start + before.length + cursorOffset)
    }

    private fun lineStartOf(position: Int) = if (position == 0) 0 else text.lastIndexOf('\n', position - 1) + 1

    private fun isTableLine(lineStart: Int) = text.substring(lineStart, lineStart.lineEnd()).trimStart().startsWith("|")

    /** 光标所在行是表格行（| 开头） */
    fun isInTable(): Boolean = isTableLine(lineStartOf(selection().first))

    /** 表格的行列操作: 光标所在的表格拆成格, 改完整块写回; 表头和分隔行（前两行）不增删不移动 */
    private fun editTable(action: Action) {
        if (!isInTable()) return
        val cursor = selection().first
        var start = lineStartOf(cursor)
        while (start > 0 && isTableLine(lineStartOf(start - 1))) start = lineStartOf(start - 1)
        var end = cursor.lineEnd()
        // end is a newline index, so end + 1 is the start of the next line. The range grows
        // downward while that line is a row.
        while (end < text.length && isTableLine(end + 1)) end = (end + 1).lineEnd()
        // Each row drops its outer pipes and is split on '|' into trimmed cells. Rows may differ
        // in length.
        val rows = text.substring(start, end).split('\n').map { line ->
            line.trim().removePrefix("|").removeSuffix("|").split('|').map { it.trim() }.toMutableList()
        }.toMutableList()
        // The cursor's row index: 0 is the header, 1 is the separator, and 2 and up are the body.
        val row = text.substring(start, cursor).count { it == '\n' }
        val columns = rows[0].size
        // Counts the pipes before the cursor on its line, minus one. In "| a | b |" with the
        // cursor after b there are two pipes, so the column is 1. A cursor before the first pipe
        // clamps to 0.
        val column = (text.substring(lineStartOf(cursor), cursor).count { it == '|' } - 1).coerceIn(0, columns - 1)
        val body = row >= 2
        when (action) {
            Action.TABLE_ADD_ROW_ABOVE -> if (body) rows.add(row, MutableList(columns) { "" })
            Action.TABLE_DELETE_ROW -> if (body) rows.removeAt(row)
            // row > 2 stops the first body row from swapping with the separator.
            Action.TABLE_MOVE_ROW_UP -> if (row > 2) Collections.swap(rows, row, row - 1)
            Action.TABLE_MOVE_ROW_DOWN -> if (body && row < rows.size - 1) Collections.swap(rows, row, row + 1)
            // Every row gets a new cell, and the separator row gets "---" so it stays a valid
            // separator. The index is clamped to each row's length.
            Action.TABLE_ADD_COLUMN_LEFT -> rows.forEachIndexed { i, cells -> cells.add(column.coerceAtMost(cells.size), if (i == 1) "---" else "") }
            Action.TABLE_DELETE_COLUMN -> if (columns > 1) rows.forEach { if (column < it.size) it.removeAt(column) }
            Action.TABLE_MOVE_COLUMN_LEFT -> if (column > 0) rows.forEach { if (column < it.size) Collections.swap(it, column, column - 1) }
            Action.TABLE_MOVE_COLUMN_RIGHT -> rows.forEach { if (column + 1 < it.size) Collections.swap(it, column, column + 1) }
            else -> return
        }
        // Tracked for every table action that reaches this line, including ones the guards turned
        // into no-ops.
        MarkdownEditorAnalytics.trackTableAction(action)
        // The whole block is rewritten with uniform "| a | b |" spacing, even when nothing moved.
        text.replace(start, end, rows.joinToString("\n") { "| " + it.joinToString(" | ") + " |" })
        editText.setSelection(start.coerceAtMost(text.length))
    }

    private fun insertFootnote() {
        // The lookahead skips definitions. Text holding "[^1]" and "[^1]: x" counts 1, so the new
        // footnote is number 2.
        val number = FOOTNOTE_REF.findAll(text).count() + 1
        val (start, end) = selection()
        text.replace(start, end, "[^$number]")
        // The definition goes on its own line at the end of the text, and the cursor ends up after
        // it.
        val definition = (if (text.isNotEmpty() && text[text.length - 1] != '\n') "\n" else "") + "[^$number]: "
        text.append(definition)
        editText.setSelection(text.length)
    }

    companion object {
        private val HEADING = Regex("^#{1,6}\\s+")
        private val ORDERED = Regex("^\\d+[.)]\\s+")
        private val FOOTNOTE_REF = Regex("\\[\\^\\d+](?!:)")
        private const val INDENT = "    "
        const val TOOLBAR_MAIN = "main"
        const val TOOLBAR_TABLE = "table"
    }
}
