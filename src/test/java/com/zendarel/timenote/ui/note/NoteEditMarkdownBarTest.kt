/*
 * A Robolectric test of one Markdown note through its whole path in the editor. A new note opened
 * with the Markdown flag shows the Markdown bar and hides the rich toolbar. Bolding a selection
 * writes asterisks that the highlighter colours. Pausing saves the note, and reopening it by id
 * shows the same Markdown. coloured reads back the text under each MarkdownColorSpan, which is how
 * the highlighting is compared before and after saving. The final part switches the reopened
 * editor to preview and checks that the bold button leaves the rendered text unchanged.
 */
package com.zendarel.timenote.ui.note

import android.content.Intent
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.testing.idleUntil
import com.zendarel.timenote.ui.note.component.MarkdownSyntaxHighlighter.MarkdownColorSpan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A Markdown note opened in the editor (NoteEditHostActivity) gets the Markdown bar instead of the rich
 * toolbar; its bold button writes the syntax, the highlighter colours it, and the saved note keeps only its Markdown.
 */
@RunWith(RobolectricTestRunner::class)
class NoteEditMarkdownBarTest {
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    private fun repository() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun open(intent: Intent): NoteEditFragment {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java, intent).setup()
        controllers += controller
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        return host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
    }

    /**
     * Uses a longer polling budget than the other helpers, for the save and the reload.
     */
    private fun waitFor(check: () -> Boolean) = idleUntil("", 900, 50, check)

    /**
     * Returns the text covered by each MarkdownColorSpan, which shows exactly what the highlighter
     * coloured.
     */
    private fun coloured(text: CharSequence): List<String> = (text as android.text.Spanned).let { spanned ->
        spanned.getSpans(0, spanned.length, MarkdownColorSpan::class.java)
            .map { spanned.substring(spanned.getSpanStart(it), spanned.getSpanEnd(it)) }
    }

    @Test
    fun aMarkdownNoteIsEditedWithTheMarkdownBarAndSavedAsItsMarkdown() {
        val editor = open(Intent().putExtra("key_is_markdown", true))
        assertEquals(View.VISIBLE, editor.binding.markdownBottomBar.visibility)
        assertEquals(View.GONE, editor.binding.richToolContainer.visibility)

        val body = editor.editBinding.richContent
        body.setText("周计划 报告")
        // "周计划 " is four characters (indexes 0–3), so selecting 4 to 6 covers "报告". Bold wraps it,
        // giving "周计划 **报告**".
        body.setSelection(4, 6)
        editor.binding.mdBtnBold.performClick()
        idle()
        val markdown = "周计划 **报告**"
        assertEquals(markdown, body.text.toString())
        // The highlighter colours the whole bold run, asterisks included.
        assertEquals(listOf("**报告**"), coloured(body.text!!))

        // Saved on leaving the page: the stored text is the Markdown, the highlighter's colours are not kept.
        controllers.last().pause()
        // Pausing makes the editor save; the poll waits for the MARKDOWN note to appear.
        waitFor { repository().getAllNotes().any { it.noteType == "MARKDOWN" } }
        idle()
        val note = repository().getAllNotes().single { it.noteType == "MARKDOWN" }
        assertEquals(markdown, repository().database().documentNoteDao().findById(note.noteId)!!.content)

        // The note is reopened by id with the Markdown flag, so it loads in the Markdown editor
        // again.
        val reopened = open(
            Intent().putExtras(NoteEditFragmentArgs.Builder(note.noteId).build().toBundle()).putExtra("key_is_markdown", true)
        )
        val text = reopened.editBinding.richContent
        waitFor { text.text.toString() == markdown }
        val colours = text.text!!.getSpans(0, text.length(), ForegroundColorSpan::class.java)
        // Every foreground-colour span after reload is the highlighter's own, so no colour was
        // stored with the text.
        assertTrue(colours.all { it is MarkdownColorSpan })
        assertEquals(listOf("**报告**"), coloured(text.text!!))

        // While the note is previewed the bar writes nothing into the rendered text.
        reopened.binding.noteEditButton.performClick()
        // The edit button switches to preview, and the body then holds rendered text in place of
        // the Markdown.
        waitFor { text.text.toString() != markdown }
        val rendered = text.text.toString()
        text.setSelection(0, 2)
        reopened.binding.mdBtnBold.performClick()
        // With the preview showing, bold on a selection leaves the rendered text as it was.
        assertEquals(rendered, text.text.toString())
    }
}
