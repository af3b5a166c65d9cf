/*
 * Drives each RichToolContainer button against a focused NoteEditText in a started MainActivity.
 * It checks the spans, zero-width markers and button selected states that result. The init block
 * lays editor and tool bar out in a vertical page, calls setupWithToolContainer before
 * requestFocus, and idles. Helpers type at the caret and idle, list non-empty spans of a type with
 * their ranges, and collect the TextViews of a dialog. Undo and redo run through
 * toolbar.changeRecorder, with an idle after each step.
 */
package com.zendarel.timenote.ui.note.component

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.ui.note.component.span.CheckboxSpan
import com.zendarel.timenote.ui.note.component.span.RichFirstLineIndentSpan
import com.zendarel.timenote.ui.note.component.span.HorizontalLineSpan
import com.zendarel.timenote.ui.note.component.span.IntValueHolder
import com.zendarel.timenote.ui.note.component.span.ListNumberSpan
import com.zendarel.timenote.ui.note.component.span.QuoteSpan
import com.zendarel.timenote.ui.note.component.span.RichGroupSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The rich-text tool bar on a selection, with NoteEditText set up the way the editor does it
 * (setupWithToolContainer, then focus), and undo/redo through the shared MultiEditChangeRecorder.
 */
@RunWith(RobolectricTestRunner::class)
class RichToolContainerTest {
    /**
     * setup() creates, starts and resumes the activity; closePage destroys it after each test.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val editor = NoteEditText(activity)
    private val toolbar = RichToolContainer(activity)

    init {
        val page = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        page.addView(editor, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        page.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        activity.setContentView(page)
        editor.setupWithToolContainer(toolbar)
        editor.requestFocus()
        idle()
    }

    // Past the recorder's 36 ms replay window, as a user's next edit would be.

    // The app keeps a stack of its activities (night-mode switches recreate them all): end ours.
    @After
    fun closePage() {
        controller.destroy()
    }

    /**
     * Advances the main looper 50 ms and runs every task that falls due by then.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)

    /**
     * Inserts at selectionEnd, which equals the caret when nothing is selected. It then idles so
     * the insertion settles as a separate edit before the next step.
     */
    private fun type(text: String) {
        editor.text!!.insert(editor.selectionEnd, text)
        idle()
    }

    /**
     * Spans whose start equals their end are dropped, so a span that an edit or undo left
     * collapsed does not count.
     */
    private inline fun <reified T> spans(): List<T> =
        editor.text!!.let { text -> text.getSpans(0, text.length, T::class.java).filter { text.getSpanStart(it) < text.getSpanEnd(it) } }

    /**
     * A span's start and end as a pair, e.g. 0 to 5 for a span over "hello".
     */
    private fun range(span: Any) = editor.text!!.getSpanStart(span) to editor.text!!.getSpanEnd(span)

    /**
     * Depth-first walk that collects TextViews in child order; used to find the date options in
     * the dialog's decor view.
     */
    private fun textViews(view: android.view.View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Only StyleSpans with style BOLD, so italic StyleSpans are not counted.
     */
    private fun bold() = spans<StyleSpan>().filter { it.style == Typeface.BOLD }

    @Test
    fun boldOnASelectionGivesItsSpanAndTheButtonFollowsTheCursor() {
        type("hello world")
        // Focusing the editor in init is enough to make it the tool bar's richEditor.
        assertEquals(editor, toolbar.richEditor)
        editor.setSelection(0, 5)
        toolbar.binding.boldTextButton.performClick()

        assertEquals(listOf(0 to 5), bold().map(::range))
        // The button follows the caret: 3 lies inside the bold range 0..5, while 8 lies in
        // "world".
        editor.setSelection(3)
        assertTrue(toolbar.binding.boldTextButton.isSelected)
        editor.setSelection(8)
        assertFalse(toolbar.binding.boldTextButton.isSelected)
    }

    @Test
    fun theToolsFollowTheFocusedEditorButNotOneWithRichTextOff() {
        val cell = NoteEditText(activity).apply { setText("cell") }
        // setRichEnable(false) turns rich text off for this editor.
        val title = NoteEditText(activity).apply { setText("title"); setRichEnable(false) }
        (editor.parent as LinearLayout).addView(cell)
        (editor.parent as LinearLayout).addView(title)
        cell.setupWithToolContainer(toolbar)
        title.setupWithToolContainer(toolbar)

        cell.requestFocus()
        assertEquals(cell, toolbar.richEditor)
        cell.setSelection(0, 4)
        toolbar.binding.boldTextButton.performClick()
        assertEquals(1, cell.text!!.getSpans(0, 4, StyleSpan::class.java).size)

        title.requestFocus()
        // Focusing an editor with rich text off leaves the tool bar on the last rich editor, so
        // italic on the title's selection puts no span on the title.
        assertEquals(cell, toolbar.richEditor)
        title.setSelection(0, 5)
        toolbar.binding.textItalicsButton.performClick()
        assertTrue(title.text!!.getSpans(0, 5, StyleSpan::class.java).isEmpty())
    }

    @Test
    fun sizeAndColourOptionsStyleTheSelection() {
        type("size and colour")
        editor.setSelection(0, 4)
        // Picks the option labelled "20" among the size list's children.
        val size20 = (0 until toolbar.binding.textSizeSettingList.childCount)
            .map { toolbar.binding.textSizeSettingList.getChildAt(it) as TextView }
            .first { it.text == "20" }
        size20.performClick()
        // Typed text carries the editor's own size; the picked size covers just the selection.
        val size = spans<AbsoluteSizeSpan>().single { it.size == 20 }
        assertEquals(0 to 4, range(size))
        // No other size span starts before 4, so the picked size alone styles the start of the
        // text.
        assertTrue(spans<AbsoluteSizeSpan>().filter { it !== size }.none { range(it).first < 4 })

        editor.setSelection(9, 15)
        // Applies the third swatch, whose colour is swatchColors()[2], to "colour" at 9..15.
        toolbar.binding.textColorSettingList.getChildAt(2).performClick()
        val colour = spans<ForegroundColorSpan>().single { it.foregroundColor == RichToolContainer.swatchColors()[2] }
        assertEquals(9 to 15, range(colour))
    }

    @Test
    fun highlightPaintsTheSelectionWithTheDefaultColour() {
        type("plain marked")
        editor.setSelection(6, 12)
        // Highlight needs no swatch pick; the test expects the first colour of colorData's last
        // row.
        toolbar.binding.textHighLight.performClick()
        idle()
        val mark = spans<BackgroundColorSpan>().single()
        assertEquals(6 to 12, range(mark))
        assertEquals(RichToolContainer.colorData.last()[0], mark.backgroundColor)
        // 9 lies inside "marked" at 6..12 and 3 lies in "plain", so the button follows the caret.
        editor.setSelection(9)
        assertTrue(toolbar.binding.textHighLight.isSelected)
        editor.setSelection(3)
        assertFalse(toolbar.binding.textHighLight.isSelected)
    }

    @Test
    fun quoteMarksEachLineAndTheButtonShowsItAtTheCursor() {
        type("first\nsecond")
        editor.setSelection(0, 12)
        // The 0..12 selection covers both lines, and each line gets its own quote span.
        toolbar.binding.textListQuote.performClick()

        val quotes = spans<QuoteSpan>().sortedBy { range(it).first }
        assertEquals(2, quotes.size)
        // Each quoted line starts with its zero-width marker.
        quotes.forEach { assertEquals('\u200b', editor.text!![range(it).first]) }
        // One zero-width space goes before each line, so the text grows from 12 to 14 characters.
        assertEquals("\u200bfirst\n\u200bsecond", editor.text.toString())
        editor.setSelection(3)
        assertTrue(toolbar.binding.textListQuote.isSelected)
        // Quote and group are exclusive: grouping the line drops its quote.
        toolbar.binding.textListGroup.performClick()
        // Grouping with the caret in the first line moves only that line from quote to group; the
        // second line stays quoted.
        assertEquals(1, spans<RichGroupSpan>().size)
        assertEquals(1, spans<QuoteSpan>().size)
    }

    @Test
    fun headlineAlignmentSplitLineAndDateTools() {
        type("title\nbody")
        editor.setSelection(0, 5)
        // H2 stores the level 2 in an IntValueHolder span over the selected line.
        toolbar.binding.textListH2.performClick()
        val level = spans<IntValueHolder>().single()
        assertEquals(2, level.value)
        assertEquals(0 to 5, range(level))
        editor.setSelection(2)
        assertTrue(toolbar.binding.textListH2.isSelected)
        // Only the level button that matches the caret's line is selected, so H0 is off.
        assertFalse(toolbar.binding.textListH0.isSelected)

        editor.setSelection(8)
        // The caret at 8 is in "body", which starts at 6; centring yields one AlignmentSpan and
        // selects its button.
        toolbar.binding.textAlignCenter.performClick()
        val align = spans<AlignmentSpan>().single()
        assertEquals(android.text.Layout.Alignment.ALIGN_CENTER, align.alignment)
        assertTrue(toolbar.binding.textAlignCenter.isSelected)

        editor.setSelection(editor.length())
        // With the caret at the end, the divider adds one HorizontalLineSpan.
        toolbar.binding.textSplitLine.performClick()
        assertEquals(1, spans<HorizontalLineSpan>().size)

        // Length before the date; picking a date must add exactly the date's length.
        val before = editor.length()
        toolbar.binding.textAddDate.performClick()
        val dialog = ShadowDialog.getLatestDialog() as RichToolContainer.NoteAddDateDialog
        // The dialog shows dates as yyyy-MM-dd texts, and the first TextView that matches the
        // pattern is taken.
        val firstDate = textViews(dialog.window!!.decorView).first { Regex("\\d{4}-\\d{2}-\\d{2}").matches(it.text) }
        val date = firstDate.text.toString()
        firstDate.performClick()
        // Picking a date also closes the dialog.
        assertFalse(dialog.isShowing)
        assertTrue(Regex("\\d{4}-\\d{2}-\\d{2}").matches(date))
        assertTrue(editor.text.toString().endsWith(date))
        assertEquals(before + date.length, editor.length())
    }

    @Test
    fun todoAndIndentationTools() {
        type("milk\neggs")
        // The to-do button sits in the editor page's bottom bar; it is bound the same way.
        val todoButton = android.view.View(activity)
        // bindView turns any View into the to-do button.
        toolbar.toolTodo.bindView(todoButton)
        editor.setSelection(0, 9)
        todoButton.performClick()
        val boxes = spans<CheckboxSpan>()
        assertEquals(2, boxes.size)
        // Each to-do line starts with a zero-width marker, as quoted lines do.
        boxes.forEach { assertEquals('\u200b', editor.text!![range(it).first]) }
        editor.setSelection(2)
        assertTrue(todoButton.isSelected)

        toolbar.binding.textListIndentation.performClick()
        val indent = spans<RichFirstLineIndentSpan>().single()
        // The indent span covers the whole text, from 0 to editor.length(); a second click removes
        // it.
        assertEquals(0 to editor.length(), range(indent))
        assertTrue(toolbar.binding.textListIndentation.isSelected)
        toolbar.binding.textListIndentation.performClick()
        assertTrue(spans<RichFirstLineIndentSpan>().isEmpty())
    }

    @Test
    fun undoAndRedoRestoreTextAndSpans() {
        // Typing is one history step and bold is another, and undo takes them back in reverse
        // order.
        val recorder = toolbar.changeRecorder
        type("abc")
        editor.setSelection(0, 3)
        toolbar.binding.boldTextButton.performClick()
        assertEquals(1, bold().size)

        // The first undo removes only the bold and keeps the text.
        assertTrue(recorder.undo())
        idle()
        assertTrue(bold().isEmpty())
        assertEquals("abc", editor.text.toString())

        assertTrue(recorder.undo())
        idle()
        assertEquals("", editor.text.toString())

        assertTrue(recorder.redo())
        idle()
        assertEquals("abc", editor.text.toString())
        assertTrue(recorder.redo())
        idle()
        assertEquals(listOf(0 to 3), bold().map(::range))
        // redo returns false once the end of the history is reached.
        assertFalse(recorder.redo())
    }

    @Test
    fun aNewEditAfterUndoDropsTheRedoHistory() {
        val recorder = toolbar.changeRecorder
        type("one")
        recorder.undo()
        idle()
        // An edit after an undo drops the redo entry, and a single undo then removes "two" and
        // leaves the text empty.
        type("two")
        assertFalse(recorder.hasNext())
        assertTrue(recorder.undo())
        idle()
        assertEquals("", editor.text.toString())
    }

    @Test
    fun enterInANumberedItemStartsTheNextAndOneUndoTakesItBack() {
        type("one")
        editor.setSelection(0, 3)
        // Numbering puts a zero-width marker before "one", so the text becomes 4 characters long
        // and the caret goes to 4.
        toolbar.binding.textListNumber.performClick()
        assertEquals(1, spans<ListNumberSpan>().size)
        assertTrue(toolbar.binding.textListNumber.isSelected)

        editor.setSelection(editor.length())
        type("\n")
        // Enter at the end of a numbered item adds a marker for the new item after the newline.
        assertEquals("\u200bone\n\u200b", editor.text.toString())
        assertEquals(2, spans<ListNumberSpan>().size)

        // Undo takes the new item's span away first.
        toolbar.changeRecorder.undo()
        idle()
        assertEquals(1, spans<ListNumberSpan>().size)
        // After the undo, the caret's item has no number span, so the button is off.
        assertFalse(toolbar.binding.textListNumber.isSelected)
    }

    @Test
    fun undoOfAParagraphToolRevertsTheWholeGroup() {
        val recorder = toolbar.changeRecorder
        type("a\nb")
        editor.setSelection(0, 3)
        // Grouping is per line, giving one RichGroupSpan for "a" and one for "b".
        toolbar.binding.textListGroup.performClick()
        assertEquals(2, spans<RichGroupSpan>().size)

        // The first undo drops both group spans together.
        recorder.undo()
        idle()
        assertTrue(spans<RichGroupSpan>().isEmpty())
        // The two marker insertions are undone one by one.
        recorder.undo()
        idle()
        recorder.undo()
        idle()
        assertEquals("a\nb", editor.text.toString())
    }

    @Test
    fun aBackwardSelectionIsReplacedByTheDivider() {
        type("abcdef")
        editor.setSelection(4, 1)
        toolbar.binding.textSplitLine.performClick()
        assertEquals("a\n\u200b\nef", editor.text.toString())
        assertEquals(1, spans<HorizontalLineSpan>().size)
    }

    @Test
    fun undoAfterUnquotingGivesTheQuotedLinesBack() {
        type("first\nsecond")
        editor.setSelection(0, 12)
        toolbar.binding.textListQuote.performClick()
        editor.setSelection(3)
        // With only the caret in the first line, the second click removes the markers of both
        // quoted lines.
        toolbar.binding.textListQuote.performClick()
        assertEquals("first\nsecond", editor.text.toString())

        // The two markers come back one by one, then the spans.
        repeat(3) {
            toolbar.changeRecorder.undo()
            idle()
        }
        assertEquals("\u200bfirst\n\u200bsecond", editor.text.toString())
        assertEquals(listOf(0 to 7, 7 to 14), spans<QuoteSpan>().map(::range).sortedBy { it.first })
    }

    @Test
    fun enterRightAfterANumberMarkerIsUndoneWithoutLosingText() {
        type("one")
        editor.setSelection(0, 3)
        toolbar.binding.textListNumber.performClick()
        // Caret 1 sits right after the marker, before "one".
        editor.setSelection(1)
        type("\n")
        // Enter there moves "one" to the next line and leaves the marker alone on the first line.
        assertEquals("\u200b\none", editor.text.toString())

        toolbar.changeRecorder.undo()
        idle()
        assertEquals("\u200bone", editor.text.toString())
    }

    // "one\ntwo\nthree" under a single centre span, with the caret in "two".
    private fun centreThreeLinesAndPutTheCaretInTheMiddleOne() {
        type("one")
        toolbar.binding.textAlignCenter.performClick()
        // Text typed after the centred "one" extends its span, so 0..13 covers "one\ntwo\nthree"
        // (3 + 1 + 3 + 1 + 5); caret 5 lies in "two" at 4..7.
        type("\ntwo\nthree")
        assertEquals(listOf(0 to 13), spans<AlignmentSpan>().map(::range))
        editor.setSelection(5)
    }

    @Test
    fun numberingALineInsideACentredBlockKeepsTheLinesAroundItCentred() {
        centreThreeLinesAndPutTheCaretInTheMiddleOne()
        toolbar.binding.textListNumber.performClick()
        assertEquals("one\n\u200btwo\nthree", editor.text.toString())
        assertEquals(listOf(0 to 4, 9 to 14), spans<AlignmentSpan>().map(::range).sortedBy { it.first })
    }

    @Test
    fun theMarkdownNumberingOfALineInsideACentredBlockKeepsTheLinesAroundItCentred() {
        // bulletMode switches the number tool to its Markdown numbering, and the same split is
        // expected.
        toolbar.toolNumber.bulletMode = true
        centreThreeLinesAndPutTheCaretInTheMiddleOne()
        toolbar.binding.textListNumber.performClick()
        assertEquals("one\n\u200btwo\nthree", editor.text.toString())
        assertEquals(listOf(0 to 4, 9 to 14), spans<AlignmentSpan>().map(::range).sortedBy { it.first })
    }

    @Test
    fun bulletToDoQuoteAndGroupOnALineInsideACentredBlockKeepTheLinesAroundItCentred() {
        val todoButton = android.view.View(activity)
        toolbar.toolTodo.bindView(todoButton)
        // Each button runs in turn on a freshly centred block, with the text cleared and the
        // looper idled first.
        listOf(toolbar.binding.textListBullet, todoButton, toolbar.binding.textListQuote, toolbar.binding.textListGroup).forEach { button ->
            editor.setText("")
            idle()
            centreThreeLinesAndPutTheCaretInTheMiddleOne()
            button.performClick()
            assertEquals("one\n\u200btwo\nthree", editor.text.toString())
            assertEquals(listOf(0 to 4, 9 to 14), spans<AlignmentSpan>().map(::range).sortedBy { it.first })
        }
    }
}
