/*
 * Exercises MarkdownBottomActionManager on a NoteEditText wired to a RichToolContainer inside a
 * started MainActivity. Bound buttons and the action listener write Markdown into the editor, and
 * MarkdownColorSpan ranges show what was coloured. The init block lays out the page, connects
 * editor and tool bar, and focuses the editor before creating the manager. It then idles so posted
 * setup work has run before any test. The last test calls MarkdownCompatibilityNormalizer directly
 * on a string.
 */
package com.zendarel.timenote.ui.note.component

import android.view.View
import android.widget.LinearLayout
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.ui.note.component.MarkdownBottomActionManager.Action
import com.zendarel.timenote.ui.note.component.MarkdownBottomActionManager.SecondaryPanel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import standin.attribution.AttributionStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The Markdown bar writes its syntax into the note's NoteEditText, the highlighter colours it,
 * undo goes through the tool bar's recorder, and the normaliser rewrites other Markdown dialects.
 */
@RunWith(RobolectricTestRunner::class)
class MarkdownBottomActionManagerTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val editor = NoteEditText(activity)
    private val toolbar = RichToolContainer(activity)
    private val manager: MarkdownBottomActionManager

    init {
        val page = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        page.addView(editor)
        page.addView(toolbar)
        activity.setContentView(page)
        editor.setupWithToolContainer(toolbar)
        editor.requestFocus()
        manager = MarkdownBottomActionManager(editor)
        idle()
    }


    // The app keeps a stack of its activities (night-mode switches recreate them all): end ours.
    @After
    fun closePage() {
        controller.destroy()
    }

    /**
     * Runs the main-looper tasks due within the next 50 ms; called after edits so their posted
     * work has finished before assertions.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    /**
     * Lists the exact text each highlighter span covers, e.g. ["**bold**"] after bolding "bold".
     */
    private fun colouredRanges(): List<String> = editor.text!!.let { text ->
        text.getSpans(0, text.length, MarkdownSyntaxHighlighter.MarkdownColorSpan::class.java)
            .map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
    }

    @Test
    fun theBarWritesSyntaxAndTheHighlighterColoursIt() {
        editor.setText("note bold")
        // In "note bold", the range 5..9 is "bold".
        editor.setSelection(5, 9)
        val button = View(activity)
        manager.bindAction(button, Action.BOLD)
        button.performClick()
        assertEquals("note **bold**", editor.text.toString())
        assertEquals(listOf("**bold**"), colouredRanges())
        // A click on a bound button also records an event named markdown_editor_toolbar_action,
        // whose biz_id names the action and the toolbar as key=value pairs.
        assertTrue(AttributionStandIn.trackedEvents().any {
            it.name == "markdown_editor_toolbar_action" && it.properties["biz_id"] == "action=bold&toolbar=main"
        })

        editor.setSelection(0)
        // The heading goes on the caret's line: with the caret at 0 the whole line gets "## ", and
        // the whole line is then coloured.
        manager.actionListener.perform(Action.HEADING_2)
        assertEquals("## note **bold**", editor.text.toString())
        assertTrue(colouredRanges().contains("## note **bold**"))

        // A second press on the same selection takes the markers off again.
        editor.setSelection(10, 14)
        // In "## note **bold**" the markers sit at 8..10 and 14..16, so 10..14 is the word between
        // them.
        manager.actionListener.perform(Action.BOLD)
        assertEquals("## note bold", editor.text.toString())
    }

    @Test
    fun lineActionsToggleTheirPrefixOnEverySelectedLine() {
        editor.setText("milk\neggs")
        // 0..9 spans both lines of "milk\neggs" (4 + 1 + 4 characters).
        editor.setSelection(0, 9)
        manager.apply(Action.UNORDERED_LIST)
        assertEquals("- milk\n- eggs", editor.text.toString())
        // Applying the same list action again takes the prefixes back off.
        manager.apply(Action.UNORDERED_LIST)
        assertEquals("milk\neggs", editor.text.toString())

        editor.setSelection(0, 9)
        manager.apply(Action.ORDERED_LIST)
        // Ordered items are numbered from 1 in line order.
        assertEquals("1. milk\n2. eggs", editor.text.toString())
    }

    @Test
    fun blocksGoInAParagraphOfTheirOwnAndUndoRemovesThem() {
        // The text is cleared and then inserted through the Editable, idling after each step so
        // its posted work has run before the divider goes in.
        editor.setText("")
        idle()
        editor.text!!.insert(0, "text")
        idle()
        manager.apply(Action.DIVIDER)
        idle()
        // The divider is separated from "text" by a blank line, giving "text\n\n---".
        assertEquals("text\n\n---", editor.text.toString())
        assertTrue(colouredRanges().contains("---"))

        // A single undo removes the divider along with its separating newlines, leaving "text".
        manager.apply(Action.UNDO)
        idle()
        assertEquals("text", editor.text.toString())
        manager.apply(Action.REDO)
        idle()
        assertEquals("text\n\n---", editor.text.toString())
    }

    @Test
    fun secondaryPanelsShowOneAtATimeAndFontSizeCanBeLocked() {
        // Both panels start hidden; registerPanel ties each one to its SecondaryPanel key.
        val sizes = View(activity).apply { visibility = View.GONE }
        val colours = View(activity).apply { visibility = View.GONE }
        manager.registerPanel(SecondaryPanel.FONT_SIZE, sizes)
        manager.registerPanel(SecondaryPanel.FONT_COLOR, colours)
        val sizeButton = View(activity)
        val colourButton = View(activity)
        manager.bindSecondary(sizeButton, SecondaryPanel.FONT_SIZE, Action.FONT_SIZE)
        manager.bindSecondary(colourButton, SecondaryPanel.FONT_COLOR, Action.FONT_COLOR)

        sizeButton.performClick()
        assertEquals(View.VISIBLE, sizes.visibility)
        // Opening the colour panel hides the size panel, so only one panel shows at a time.
        colourButton.performClick()
        assertEquals(View.GONE, sizes.visibility)
        assertEquals(View.VISIBLE, colours.visibility)

        // With font size disabled, the size button no longer opens its panel and leaves the colour
        // panel as it was.
        manager.isFontSizeEnabled = false
        sizeButton.performClick()
        assertEquals(View.GONE, sizes.visibility)
        assertEquals(View.VISIBLE, colours.visibility)
    }

    @Test
    fun theNormaliserRewritesOtherDialects() {
        // The source covers several rewrites: a setext heading, a '+' bullet, underscore bold, a
        // single-tilde strike, and an ATX heading with extra spaces and closing hashes. It also
        // has a fenced block whose contents stay untouched, and a named footnote renumbered to 1
        // in both its reference and its definition.
        val source = "Title\n=====\n+ item\n__strong__ and ~gone~\n#  Head  ##\n\n```\n__code__\n```\nsee [^note]\n\n[^note]: text"
        assertEquals(
            "# Title\n- item\n**strong** and ~~gone~~\n# Head\n\n```\n__code__\n```\nsee [^1]\n\n[^1]: text",
            MarkdownCompatibilityNormalizer.normalize(source)
        )
    }
}
