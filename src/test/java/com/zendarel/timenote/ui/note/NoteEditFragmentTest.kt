package com.zendarel.timenote.ui.note

import android.content.Intent
import android.graphics.Typeface
import android.text.style.StyleSpan
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.ui.note.component.span.CheckableSpan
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
 * J16: the editor opened from its own start (NoteEditHostActivity), a rich note typed, saved and
 * opened again; undo and redo through the editor's buttons.
 */
@RunWith(RobolectricTestRunner::class)
class NoteEditFragmentTest {
    private val controllers = mutableListOf<ActivityController<NoteEditHostActivity>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        MMMKV.clear()
    }

    private fun repository() = (ApplicationProvider.getApplicationContext<TimeNoteApp>().generatedComponent()
            as TimeNoteComponent.SingletonCImpl).getDocumentNoteRepository()

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun open(intent: Intent? = null): NoteEditFragment {
        val controller = Robolectric.buildActivity(NoteEditHostActivity::class.java, intent).setup()
        controllers += controller
        idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.note_edit_nav_host)!!
        return host.childFragmentManager.primaryNavigationFragment as NoteEditFragment
    }

    /** Waits for the save, which runs off the main thread, to reach the database. */
    private fun waitFor(check: () -> Boolean) {
        repeat(100) {
            idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aNoteTypedWithABoldWordAndACheckboxLineIsSavedAndReopensTheSame() {
        val editor = open()
        val text = editor.editBinding.richContent
        editor.editBinding.noteTitleEditView.setText("购物")
        text.text!!.insert(0, "buy milk")
        idle()
        text.requestFocus()
        idle()
        assertTrue(text.hasFocus())
        text.setSelection(4, 8)
        editor.binding.richToolContainer.binding.boldTextButton.performClick()
        text.text!!.append("\ncall mom")
        text.setSelection(text.length())
        editor.binding.windowTodo.performClick()
        idle()
        val typed = text.text.toString()

        // The editor saves on its own when the page goes away.
        controllers.last().pause()
        var id = ""
        waitFor {
            repository().getAllNotes().singleOrNull { it.noteType == "DOCUMENT" }?.also { id = it.noteId } != null
        }

        val reopened = open(NoteEditHostActivity::class.java.let {
            Intent(ApplicationProvider.getApplicationContext(), it)
                .putExtras(NoteEditFragmentArgs.Builder(id).build().toBundle())
        })
        waitFor { reopened.editBinding.richContent.text.toString() == typed }
        val body = reopened.editBinding.richContent.text!!
        assertEquals("购物", reopened.editBinding.noteTitleEditView.text.toString())
        val bold = body.getSpans(0, body.length, StyleSpan::class.java).single { it.style == Typeface.BOLD }
        assertEquals("milk", body.substring(body.getSpanStart(bold), body.getSpanEnd(bold)))
        val check = body.getSpans(0, body.length, CheckableSpan::class.java).single()
        assertTrue(body.substring(body.getSpanStart(check), body.getSpanEnd(check)).contains("call mom"))
    }

    @Test
    fun undoTakesTheLastTypingBackAndRedoPutsItAgain() {
        val editor = open()
        val text = editor.editBinding.richContent
        text.text!!.insert(0, "hello")
        text.requestFocus()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        text.text!!.insert(5, " world")
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        editor.binding.undoButton.performClick()
        idle()
        assertEquals("hello", text.text.toString())
        editor.binding.redoButton.performClick()
        idle()
        assertEquals("hello world", text.text.toString())
    }
}
