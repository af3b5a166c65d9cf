package com.zendarel.timenote.ui.note

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import io.noties.markwon.core.spans.HeadingSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * J18: a Markdown note's preview, from the editor's top-bar button: the body shows rendered text (heading
 * without '#', bold without '**'), the note keeps its Markdown source, and the button (or the page coming back from
 * another) brings the source back.
 */
@RunWith(RobolectricTestRunner::class)
class NoteEditMarkdownPreviewTest {
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(check: () -> Boolean) {
        repeat(900) {
            idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun repository() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()

    @Test
    fun thePreviewShowsTheRenderedTextAndTheNoteKeepsItsMarkdown() {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java, Intent().putExtra("key_is_markdown", true)).setup()
        controllers += controller
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        val editor = host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
        val body = editor.editBinding.richContent
        val source = "# 周计划\n完成 **报告**"
        body.setText(source)
        idle()

        editor.binding.noteEditButton.performClick()
        waitFor { body.text.toString() != source }
        val shown = body.text!!
        assertEquals("周计划\n\n完成 报告", shown.toString().trim())
        val heading = shown.getSpans(0, shown.length, HeadingSpan::class.java).single()
        assertEquals("周计划", shown.substring(shown.getSpanStart(heading), shown.getSpanEnd(heading)).trim())
        val bold = shown.getSpans(0, shown.length, StrongEmphasisSpan::class.java).single()
        assertEquals("报告", shown.substring(shown.getSpanStart(bold), shown.getSpanEnd(bold)))
        assertFalse(body.isEnabled)

        // Back from the more menu the page is rebuilt: the preview ends and the Markdown is there to edit.
        editor.binding.moreButton.performClick()
        idle()
        (host as NavHostFragment).navController.popBackStack()
        idle()
        assertEquals(source, editor.editBinding.richContent.text.toString())
        assertTrue(editor.editBinding.richContent.isEnabled)
        val rebuilt = editor.editBinding.richContent
        editor.binding.noteEditButton.performClick()
        waitFor { rebuilt.text.toString() != source }

        // Saved before the preview, and leaving the page while previewing does not store the rendered text.
        controller.pause()
        waitFor { repository().getAllNotes().any { it.noteType == "MARKDOWN" } }
        idle()
        val note = repository().getAllNotes().single { it.noteType == "MARKDOWN" }
        assertEquals(source, runBlocking { repository().database.documentNoteDao().loadById(note.noteId) }!!.content)

        editor.binding.noteEditButton.performClick()
        idle()
        assertEquals(source, rebuilt.text.toString())
    }
}
